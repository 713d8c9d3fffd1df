package com.belvaza.basebusiness.business;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.belvaza.basebusiness.dao.LoginUserInfoDao;
import com.belvaza.basebusiness.model.LoginUserInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.IndexActivityTest;
import com.belvaza.ui.activity.mysetting.MyProfileActivity;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** After an avatar upload the user's head picture is fetched again and kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class HeadPicManagerTest {

    @Test
    public void refreshSavesTheNewPicture() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginUserResult before = signUp("13900000601");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.my_profile_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCapture).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        IndexActivityTest.await(() -> before.getCustomPicPath() != null);
        LoginUserResult user = signUp("13900000601"); // his next login carries the avatar
        HeadPicManagerFactory.createHeadPicManager(RuntimeEnvironment.getApplication()).refresh();
        LoginUserInfo saved = new LoginUserInfo();
        for (int i = 0; i < 200 && saved.getMobile() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            saved = new LoginUserInfoDao().queryByMobile(user.getMobile());
        }
        assertEquals(user.getCustomPicPath(), saved.getUserpicurl());
        assertTrue(new File(saved.getCustomPicPath()).length() > 0);
    }
}
