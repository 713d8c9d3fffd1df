package com.bralefen.sdk.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bralefen.sdk.hjbase.cloudcontrol.info.ControlDBInfo;
import com.bralefen.sdk.hjbase.db.DatabaseManager;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The host's call of HJSDK.init, as SystemApplication makes it: the partner's values, the version record, cloud control. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HJSDKTest {

    @Test
    public void initSetsUpTheSdkAndFetchesCloudControl() throws Exception {
        StubServer.start();
        HJSDK.init(RuntimeEnvironment.getApplication(), "YOUR_HJSDK_APP_ID", "YOUR_HJSDK_APP_KEY",
                "YOUR_HJSDK_APP_SECRET", "YOUR_HJSDK_PARTNER", null, null);
        assertEquals("YOUR_HJSDK_PARTNER", AppEnv.getChannel());
        assertEquals(AppEnv.getSDKVersionName(), PreferenceManager.getString("soft_version"));

        long until = System.currentTimeMillis() + 15000;
        while (PreferenceManager.getString("upload_s3_hosts").isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[\"upload2.storage.example\"]", PreferenceManager.getString("upload_s3_hosts"));
        assertEquals(3, DatabaseManager.getInstance().queryAll(ControlDBInfo.class).size());
    }
}
