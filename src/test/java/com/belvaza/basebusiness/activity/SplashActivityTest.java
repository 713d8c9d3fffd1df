package com.belvaza.basebusiness.activity;

import static com.belvaza.basebusiness.activity.LoginAndRegistActivityTest.await;
import static com.belvaza.basebusiness.activity.LoginAndRegistActivityTest.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.lib.permissions.utils.PermissionsConfig;
import com.belvaza.rest.task.SplashManager;
import com.belvaza.splashscreen.remote.SplashScreenLoader;
import com.belvaza.ui.activity.IndexActivity;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.CampusBackend;
import stubserver.StubServer;

/** The start: the splash (photo or ad, with the countdown and skip), then login, or the main screen by token. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);

    @Before
    public void start() {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsConfig.PERMISSIONS);
    }

    @Test
    public void schoolsCachedPhotoIsSkippedToTheMainScreen() throws Exception {
        com.belvaza.ui.activity.IndexActivityTest.signUp("13622220001");
        new SplashScreenLoader(RuntimeEnvironment.getApplication()).requestSplashPhotos();
        await(() -> new File(new SplashManager().getPhotoSplashPath(1)).exists());
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        await(() -> splash.countdownButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imageView1).getVisibility());
        long shown = SystemClock.uptimeMillis();
        splash.countdownButton.performClick();
        awaitStart(splash, IndexActivity.class);
        assertTrue(SystemClock.uptimeMillis() - shown < 3000);
    }

    @Test
    public void serversSplashAdShowsOnANewUsersNextStart() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        awaitStart(first, LoginAndRegistActivity.class);
        await(() -> preference.getSplashScreen() != null && preference.getSplashScreen().contains("rows"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        await(() -> splash.adImage.getVisibility() == View.VISIBLE);
        awaitStart(splash, LoginAndRegistActivity.class);
    }

    @Test
    public void savedTokenLogsInToTheMainScreen() throws Exception {
        preference.setToken(CampusBackend.addUser("13600001111"));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        awaitStart(splash, IndexActivity.class);
        assertEquals("13600001111", preference.getUserInfo().getMobile());
    }

    @Test
    public void portalLaunchLogsInByUnifiedAuth() throws Exception {
        String token = CampusBackend.addUser("13600002222");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(SplashActivity.SCHEME_KEY, "unifiedAuth")
                .putExtra(SplashActivity.ARG_SCHEME_DATA, new JSONObject().fluentPut("token", token).toJSONString());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        awaitStart(splash, IndexActivity.class);
        assertEquals("13600002222", preference.getUserInfo().getMobile());
    }
}
