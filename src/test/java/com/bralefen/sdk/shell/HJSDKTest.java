package com.bralefen.sdk.shell;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The host's call of HJSDK.init, as SystemApplication makes it: the partner's values and the version record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HJSDKTest {

    @Test
    public void initSetsUpTheSdk() {
        HJSDK.init(RuntimeEnvironment.getApplication(), "YOUR_HJSDK_APP_ID", "YOUR_HJSDK_APP_KEY",
                "YOUR_HJSDK_APP_SECRET", "YOUR_HJSDK_PARTNER", null, null);
        assertEquals("YOUR_HJSDK_PARTNER", AppEnv.getChannel());
        assertEquals("YOUR_HJSDK_APP_SECRET", AppConstants.PARTNER_APPSECRET);
        assertEquals(AppEnv.getSDKVersionName(), PreferenceManager.getString("soft_version"));
    }
}
