package com.bralefen.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.login.LoginDialog;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.bralefen.sdk.user.login.bean.ThirdPartyUserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The user account API of a logged-in partner user, answered by the live back end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Before
    public void logIn() throws Exception {
        StubServer.start();
        HJSDK.init(RuntimeEnvironment.getApplication(), "YOUR_HJSDK_APP_ID", "YOUR_HJSDK_APP_KEY",
                "YOUR_HJSDK_APP_SECRET", "YOUR_HJSDK_PARTNER", null, null);
        ThirdPartyUserBean partner = new ThirdPartyUserBean();
        partner.thirdPartyID = "20179999";
        partner.thirdPartyToken = "campus-session";
        UserManager.getInstance().setPartnerInfo(partner);
        final int[] login = {-1};
        final int[] profiles = {0};
        // The login fetches the profile twice; a test that changes it waits for both answers.
        SDKCore.getInstance().mPartnerNotifyCallback = bean -> profiles[0] += bean instanceof UserBean && ((UserBean) bean).type == 31 ? 1 : 0;
        LoginDialog.silentLogin(code -> login[0] = code);
        await(() -> login[0] == 0 && profiles[0] >= 2);
        SDKCore.getInstance().mPartnerNotifyCallback = null;
    }

    @Test
    public void profileChangeIsAnsweredAndKept() throws Exception {
        final Object[] result = new Object[1];
        UserManager.getInstance().modifyUser("{\"nickname\":\"直播新人\"}", new PartnerResultCallback<AuthorBean>() {
            @Override
            public void onSuccess(AuthorBean author) {
                result[0] = author;
            }

            @Override
            public void onFailure(int errno, String msg) {
                result[0] = errno;
            }
        });
        await(() -> result[0] != null);
        assertEquals("直播新人", ((AuthorBean) result[0]).nickname);
        assertEquals("直播新人", UserUtils.getUserNickname());
    }

    @Test
    public void aBlockedUserIsKeptInItsTableAndCannotBeFollowed() throws Exception {
        final String me = UserUtils.getUserId();
        BlackManager.getInstance().blackUser(me, false);
        await(() -> BlackManager.getInstance().isUserBlackedByMeFromLocal(me));

        final int[] errno = {0};
        UserHttpManager.getInstance().followUser(me, "", new ModelRequestListener() {
            @Override
            public void onResponse(Object response) {
                errno[0] = -1;
            }

            @Override
            public void onFailure(HttpError error, int code, String msg) {
                errno[0] = code;
            }
        });
        assertEquals(400, errno[0]);
    }

    @Test
    public void anExpiredTokenIsCleared() throws Exception {
        UserUtils.setUserToken("expired");
        final int[] errno = {0};
        UserHttpManager.getInstance().fastLogin(new ModelRequestListener<AuthorBean>() {
            @Override
            public void onResponse(AuthorBean response) {
                errno[0] = -1;
            }

            @Override
            public void onFailure(HttpError error, int code, String msg) {
                errno[0] = code;
            }
        });
        await(() -> errno[0] != 0);
        assertEquals(1104, errno[0]);
        assertEquals("", UserUtils.getUserToken());
    }
}
