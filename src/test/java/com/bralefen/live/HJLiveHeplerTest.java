package com.bralefen.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belvaza.live.LiveFactory;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.liveinteract.LiveUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A campus user opens a live link: the SDK logs the user in silently as its partner user and names the live to open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HJLiveHeplerTest {

    @Test
    public void liveLinkLogsInSilentlyAndOpensTheLive() throws Exception {
        LiveUsers.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveInterface live = LiveFactory.createLive(activity);
        final Bundle[] opened = new Bundle[1];
        final int[] player = {-1};
        assertFalse(HJSDK.Login.isLogin());

        live.watchLiveToid("小明", "1", "", "", "20171234", "campus-session", "9001", new LiveInterface.watchListener() {
            @Override
            public void watchlistener(Bundle watchBundle, int currentPlayer) {
                opened[0] = watchBundle;
                player[0] = currentPlayer;
            }
        });
        LiveUsers.await(() -> opened[0] != null);

        assertEquals(1, player[0]);
        assertEquals("9001", opened[0].getString("liveId"));
        assertTrue(HJSDK.Login.isLogin());
        assertTrue(HJSDK.User.getUserId().length() >= 5);
    }
}
