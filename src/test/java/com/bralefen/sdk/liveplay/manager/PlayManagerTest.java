package com.bralefen.sdk.liveplay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.liveplay.LivePlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.LiveBackend;

/** The live fragment plays its feed's stream and shows the video once a frame is out; a replay plays from its m3u8 and seeks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayManagerTest {

    @Test
    public void theLiveFragmentPlaysTheFeedsStream() throws Exception {
        LiveUsers.start();
        String live = LiveBackend.openLive(LiveUsers.logIn("20174001"), 0, null, 0, 0);
        final FocusInfo[] feed = {null};
        HttpClient.addRequest(new ModelRequest<FocusInfo>(HttpConstant.FEED.getFeed + "&relateid=" + live, new ModelRequestListener<FocusInfo>() {
            public void onResponse(FocusInfo info) { feed[0] = info; }
            public void onFailure(HttpError error, int errno, String message) { }
        }));
        LiveUsers.await(() -> feed[0] != null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LivePlayFragment fragment = new LivePlayFragment();
        fragment.setArgs(feed[0].getContentBundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LivePlayManager manager = LivePlayManager.getInstance();
        LiveUsers.await(() -> fragment.getView().findViewById(R.id.video_layout).getVisibility() == View.VISIBLE);
        assertTrue(manager.getPlayer().isPlaying());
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
