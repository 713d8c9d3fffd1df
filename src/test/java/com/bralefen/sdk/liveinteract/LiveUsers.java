package com.bralefen.sdk.liveinteract;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.login.LoginDialog;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.sdk.user.login.bean.ThirdPartyUserBean;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helper: the live SDK on the stand-in server, partner logins, and waiting on the main looper. */
public final class LiveUsers {

    public static void await(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void start() throws Exception {
        StubServer.start();
        HJSDK.init(RuntimeEnvironment.getApplication(), "YOUR_HJSDK_APP_ID", "YOUR_HJSDK_APP_KEY",
                "YOUR_HJSDK_APP_SECRET", "YOUR_HJSDK_PARTNER", null, null);
    }

    /** Logs the partner user in (its first login makes the account) and waits for the login's two profile answers. */
    public static String logIn(String partnerId) throws Exception {
        UserUtils.clearUser(0);
        ThirdPartyUserBean partner = new ThirdPartyUserBean();
        partner.thirdPartyID = partnerId;
        partner.thirdPartyToken = "campus-session";
        UserManager.getInstance().setPartnerInfo(partner);
        final int[] login = {-1};
        final int[] profiles = {0};
        SDKCore.getInstance().mPartnerNotifyCallback = bean -> profiles[0] += bean instanceof UserBean && ((UserBean) bean).type == 31 ? 1 : 0;
        LoginDialog.silentLogin(code -> login[0] = code);
        await(() -> login[0] == 0 && profiles[0] >= 2);
        SDKCore.getInstance().mPartnerNotifyCallback = null;
        return UserUtils.getUserId();
    }
}
