package com.bralefen.sdk.liveplay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveinteract.LiveUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.LiveBackend;

/** The play managers start a live from its feed's stream and a replay from its m3u8, and a replay seeks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayManagerTest {

    @Test
    public void aLiveWithoutStreamPlaysTheFeedsStream() throws Exception {
        LiveUsers.start();
        String live = LiveBackend.openLive(LiveUsers.logIn("20174001"), 0, null, 0, 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlayManager manager = LivePlayManager.getInstance();
        Bundle args = new Bundle();
        args.putString("liveId", live);
        assertTrue(manager.startPlay(activity, args, null));
        assertNull(manager.getPlayer());
        final FocusInfo[] feed = {null};
        HttpClient.addRequest(new ModelRequest<FocusInfo>(HttpConstant.FEED.getFeed + "&relateid=" + live, new ModelRequestListener<FocusInfo>() {
            public void onResponse(FocusInfo info) { feed[0] = info; }
            public void onFailure(HttpError error, int errno, String message) { }
        }));
        LiveUsers.await(() -> feed[0] != null);
        manager.handleLiveInfo(feed[0], live);
        LiveUsers.await(() -> manager.getPlayer() != null && manager.getPlayer().isPlaying());
        assertEquals("sn" + live, manager.config.getSn());
        assertEquals(feed[0].relay.usign, manager.config.getSign());
        assertTrue(manager.stopPlay());
    }

    @Test
    public void anEndedLiveReplaysAndSeeks() throws Exception {
        LiveUsers.start();
        String live = LiveBackend.openLive(LiveUsers.logIn("20174002"), 0, null, 0, 0);
        LiveBackend.endLive(live);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReplayManager manager = ReplayManager.getInstance();
        Bundle args = new Bundle();
        args.putString("replayId", live);
        assertTrue(manager.startPlay(activity, args, null));
        LiveUsers.await(() -> manager.player != null && manager.player.isPlaying());
        assertTrue(manager.url.endsWith(live + ".m3u8"));
        assertTrue(manager.seekTo(5000));
        assertEquals(5000, manager.player.getPosition());
        assertTrue(manager.stopPlay());
    }
}
