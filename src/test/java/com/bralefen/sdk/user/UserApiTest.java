package com.bralefen.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.bralefen.sdk.liveinteract.LiveUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user account API of a logged-in partner user, answered by the live back end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiTest {

    @Before
    public void logIn() throws Exception {
        LiveUsers.start();
        LiveUsers.logIn("20179999");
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
        LiveUsers.await(() -> result[0] != null);
        assertEquals("直播新人", ((AuthorBean) result[0]).nickname);
        assertEquals("直播新人", UserUtils.getUserNickname());
    }

    @Test
    public void aBlockedUserIsKeptInItsTableAndCannotBeFollowed() throws Exception {
        final String me = UserUtils.getUserId();
        BlackManager.getInstance().blackUser(me, false);
        LiveUsers.await(() -> BlackManager.getInstance().isUserBlackedByMeFromLocal(me));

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
    public void aUserUnblockedOnAnotherDeviceIsNoLongerBlockedAfterTheNextSync() throws Exception {
        final String me = UserUtils.getUserId();
        BlackManager.getInstance().blackUser(me, false);
        LiveUsers.await(() -> BlackManager.getInstance().isUserBlackedByMeFromLocal(me));

        // the other device's unblock: the same request, sent past this device's blacklist
        final boolean[] cancelled = {false};
        ModelRequest request = new ModelRequest(1, HttpConstant.Login.blackCancelUser, new ModelRequestListener() {
            @Override
            public void onResponse(Object response) {
                cancelled[0] = true;
            }

            @Override
            public void onFailure(HttpError error, int code, String msg) {
            }
        });
        request.addPostParameter("uid", me);
        HttpClient.addRequest(request);
        LiveUsers.await(() -> cancelled[0]);

        BlackManager.getInstance().updateDatabaseBlackList();
        LiveUsers.await(() -> !BlackManager.getInstance().isUserBlackedByMeFromLocal(me));
        assertFalse(BlackManager.getInstance().isUserBlackedByMeFromSet(me));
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
        LiveUsers.await(() -> errno[0] != 0);
        assertEquals(1104, errno[0]);
        assertEquals("", UserUtils.getUserToken());
    }
}
