package com.bralefen.sdk.liveinteract.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bralefen.sdk.hjbase.env.CustomizedProfileCardCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.login.LoginDialog;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.sdk.user.login.bean.ThirdPartyUserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** A tap on another viewer opens the partner's own profile card: shown at once, then filled from the live API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileCardDelegateTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static String logIn(String partnerId) throws Exception {
        ThirdPartyUserBean partner = new ThirdPartyUserBean();
        partner.thirdPartyID = partnerId;
        partner.thirdPartyToken = "campus-session";
        UserManager.getInstance().setPartnerInfo(partner);
        final int[] login = {-1};
        final int[] profiles = {0};
        // The login fetches the profile twice; the next login waits for both answers, or a late one brings this user back.
        SDKCore.getInstance().mPartnerNotifyCallback = bean -> profiles[0] += bean instanceof UserBean && ((UserBean) bean).type == 31 ? 1 : 0;
        LoginDialog.silentLogin(code -> login[0] = code);
        await(() -> login[0] == 0 && profiles[0] >= 2);
        SDKCore.getInstance().mPartnerNotifyCallback = null;
        return UserUtils.getUserId();
    }

    @After
    public void logOut() {
        UserUtils.clearUser(0);
        SDKCore.getInstance().mProfileCardCallback = null;
    }

    @Test
    public void anotherUsersCardIsShownThenFilled() throws Exception {
        StubServer.start();
        HJSDK.init(RuntimeEnvironment.getApplication(), "YOUR_HJSDK_APP_ID", "YOUR_HJSDK_APP_KEY",
                "YOUR_HJSDK_APP_SECRET", "YOUR_HJSDK_PARTNER", null, null);
        String other = logIn("20170001");
        UserUtils.clearUser(0);
        String me = logIn("20170002");
        final List<String> calls = new ArrayList<>();
        SDKCore.getInstance().mProfileCardCallback = new CustomizedProfileCardCallback() {
            public void showDialog(Activity a, String uid, String name, String logo, int role, int level, int gender) {
                calls.add("show " + uid + " " + logo + " " + gender);
            }
            public void requestSuccess(String uid, String name, String avatar, int followers, int level, int gender) {
                calls.add("filled " + uid + " " + name);
            }
            public void requestFail() {
                calls.add("failed");
            }
            public void dismissDialog() {
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ProfileCardDelegate(other, "").show(activity);
        await(() -> calls.size() == 2);
        assertEquals(List.of("show " + other + " null -1", "filled " + other + " 用户" + other), calls);

        new ProfileCardDelegate(me, "").show(activity);
        await(() -> calls.size() == 4);
        assertEquals("filled " + me + " 用户" + me, calls.get(3));
    }
}
