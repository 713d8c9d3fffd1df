package com.belvaza.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.business.SendCaptchaBusiness;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import stubserver.CampusBackend;
import stubserver.StubServer;

/** The profile and about screens as a user registered by phone reaches them, against the campus server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static int users;
    private LoginUserResult user;

    @Before
    public void logIn() throws Exception {
        StubServer.start();
        user = logIn("1390000050" + ++users, null);
    }

    @Test
    public void aboutChecksForUpdates() throws Exception {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        about.findViewById(R.id.about_check_update).performClick();
        await(() -> "你的已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nicknameSexAvatarAndFeedback() throws Exception {
        ModifyNickNameActivity nick = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("小明");
        nick.findViewById(R.id.btnSubmit).performClick();
        await(nick::isFinishing);
        assertEquals("小明", shadowOf(nick).getResultIntent().getStringExtra("itemInfo"));

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.my_profile_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvFemale).performClick();
        await(() -> "女".equals(user.getSex()));
        profile.findViewById(R.id.my_profile_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCapture).performClick();
        Intent capture = next(profile);
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        await(() -> user.getCustomPicPath() != null);
        String first = user.getCustomPicPath();
        profile.findViewById(R.id.my_profile_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvImageSdCard).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(next(profile), Activity.RESULT_OK, new Intent().setData(picked));
        await(() -> !first.equals(user.getCustomPicPath()));
        profile.findViewById(R.id.my_profile_stuno).performClick();
        assertEquals(R.id.my_profile_stuno, next(profile).getIntExtra("flag", 0));

        SuggestAppActivity suggest = Robolectric.buildActivity(SuggestAppActivity.class).setup().get();
        ((EditText) suggest.findViewById(R.id.et_suggest_content)).setText("希望增加夜间模式");
        suggest.findViewById(R.id.btnSubmit).performClick();
        await(suggest::isFinishing);
        assertEquals("希望增加夜间模式", CampusBackend.suggestions().get(CampusBackend.suggestions().size() - 1).getString("content"));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Registers the phone by code, or logs in with the password; the app's user afterwards. */
    static LoginUserResult logIn(String mobile, String password) throws Exception {
        SendCaptchaBusiness business = new SendCaptchaBusiness();
        String[] ticket = {null};
        LoginUserResult[] user = {null};
        business.setLoginListener(new SendCaptchaBusiness.LoginListener() {
            public void onLoginSuccess(int command, LoginUserResult result) {
                user[0] = result;
            }

            public void onLoginResult(String code, int reason, String extraData) {
                ticket[0] = code + ":" + extraData;
            }

            public void onRequestNetworkError() {
            }

            public void onRequestFinished() {
            }

            public void onRequestServerError() {
            }
        });
        if (password != null) {
            business.loginByPassword(mobile, password);
        } else {
            business.sendCaptcha(mobile, 1, null);
            await(() -> CampusBackend.codeSentTo(mobile) != null);
            business.loginByCode(mobile, CampusBackend.codeSentTo(mobile));
            await(() -> ticket[0] != null);
            business.registerByPhone(mobile, ticket[0].substring(2), "1");
        }
        await(() -> user[0] != null);
        return BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
