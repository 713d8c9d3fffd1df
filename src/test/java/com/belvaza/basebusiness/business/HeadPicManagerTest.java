package com.belvaza.basebusiness.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.dao.LoginUserInfoDao;
import com.belvaza.basebusiness.model.LoginUserInfo;
import com.belvaza.rest.entities.login.LoginUserResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import stubserver.StubServer;

/** After an avatar upload the user's head picture is fetched again and kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class HeadPicManagerTest {

    @Test
    public void refreshSavesTheNewPicture() throws Exception {
        StubServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginUserResult user = new LoginUserResult();
        user.setId(7L);
        user.setMobile("13811112222");
        user.setCustomPicPath("https://server.vendor.example/campus/img/splash1.png");
        BeanFactoryHelper.getFactory().registerBean(LoginUserResult.class, user);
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
