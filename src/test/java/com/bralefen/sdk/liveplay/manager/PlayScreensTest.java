package com.bralefen.sdk.liveplay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralefen.live.HJLiveHepler;
import com.bralefen.live.LiveInterface;
import com.bralefen.sdk.imchat.push.ChatRoomJoiner;
import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.liveinteract.chat.GradualLayout;
import com.bralefen.sdk.liveinteract.replay.SubtitleManagerTest;
import com.bralefen.sdk.liveplay.LiveTests;
import com.bralefen.sdk.liveplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import stubserver.LiveBackend;

/**
 * watchLive opens the live room on the host's stream with its feed; a password live, linked by its id or its author,
 * behind its gate until its password is given (a wrong one first only shows the error line); and an ended live's
 * replay, which plays its m3u8, seeks and shows the live's chats at their times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayScreensTest {

    @Test
    public void aLiveLinkOpensTheRoomOnTheHostsStream() throws Exception {
        LiveUsers.start();
        String host = LiveUsers.logIn("20175001");
        String live = LiveBackend.openLive(host, 0, null, 0, 0);
        final boolean[] channel = {false};
        new HJLiveHepler(null).setPartnerMessage(new LiveInterface.PartnerMessage() {
            public void onCreateLivePlayChannel() { channel[0] = true; }
            public void onCreateReplayChannel() { }
            public void onDestroyChannel() { }
        });
        ActivityController<? extends Activity> room = open(LiveTests.loginByLiveLink("20175002", live));
        LivePlayManager manager = LivePlayManager.getInstance();
        LiveUsers.await(() -> channel[0] && manager.getPlayer() != null && manager.getPlayer().isPlaying());
        new HJLiveHepler(null).setPartnerMessage(null);
        assertEquals("sn" + live, manager.config.getSn());
        assertEquals("用户" + host, ((TextView) room.get().findViewById(R.id.text_host_icon)).getText().toString());
        ChatBean ended = new ChatBean(); // the host ends the live: the room shows its finish view
        ended.type = 3;
        ended.roomId = live;
        PushManager.getInstance().sendPushOnMainThread(1, ended);
        LiveUsers.await(() -> room.get().findViewById(R.id.root_finish_view).getVisibility() == View.VISIBLE);
        room.pause().stop().destroy();
        assertNull(manager.getPlayer());
    }

    @Test
    public void aPasswordLiveOpensOnItsPassword() throws Exception {
        LiveUsers.start();
        String live = LiveBackend.openLive(LiveUsers.logIn("20175004"), 1, "1234", 0, 0);
        LiveUsers.logIn("20175005"); // a viewer, not the host
        ActivityController<? extends Activity> room = open(LiveTests.loginByLiveLink("20175005", live));
        LiveUsers.await(() -> room.get().findViewById(R.id.password_watch_live_btn) != null
                && room.get().findViewById(R.id.password_watch_live_btn).hasOnClickListeners());
        ((EditText) room.get().findViewById(R.id.password_et)).setText("1234");
        room.get().findViewById(R.id.password_watch_live_btn).performClick();
        LivePlayManager manager = LivePlayManager.getInstance();
        LiveUsers.await(() -> manager.getPlayer() != null && manager.getPlayer().isPlaying());
        room.pause().stop().destroy();
    }

    @Test
    public void aPasswordLiveLinkedToItsAuthorPlaysOnItsPasswordAfterAWrongOne() throws Exception {
        LiveUsers.start();
        String host = LiveUsers.logIn("20175007");
        LiveBackend.openLive(host, 1, "2468", 0, 0);
        LiveUsers.logIn("20175008"); // a viewer
        ActivityController<? extends Activity> room = open(LiveTests.loginByAuthorLink("20175008", host));
        LiveUsers.await(() -> room.get().findViewById(R.id.password_watch_live_btn) != null
                && room.get().findViewById(R.id.password_watch_live_btn).hasOnClickListeners());
        ((EditText) room.get().findViewById(R.id.password_et)).setText("1357");
        room.get().findViewById(R.id.password_watch_live_btn).performClick();
        LiveUsers.await(() -> room.get().findViewById(R.id.password_error_tv).getVisibility() == View.VISIBLE);
        ((EditText) room.get().findViewById(R.id.password_et)).setText("2468");
        room.get().findViewById(R.id.password_watch_live_btn).performClick();
        LivePlayManager manager = LivePlayManager.getInstance();
        LiveUsers.await(() -> manager.getPlayer() != null && manager.getPlayer().isPlaying());
        room.pause().stop().destroy();
    }

    @Test
    public void anEndedLivesReplayPlaysAndSeeks() throws Exception {
        LiveUsers.start();
        String host = LiveUsers.logIn("20175003");
        String live = LiveBackend.openLive(host, 0, null, 0, 0);
        LiveBackend.endLive(live);
        ActivityController<? extends Activity> replay = open(LiveTests.loginByAuthorLink("20175006", host));
        ReplayManager manager = ReplayManager.getInstance();
        LiveUsers.await(() -> manager.player != null && manager.player.isPlaying());
        assertTrue(manager.url.endsWith(live + ".m3u8"));
        assertEquals("用户" + host, ((TextView) replay.get().findViewById(R.id.text_host_icon)).getText().toString());
        SeekBar seek = replay.get().findViewById(R.id.replay_progress);
        assertTrue(seek.getWidth() > 0);
        seek.setMax(60000);
        seek.setProgress(5000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(5000, manager.player.getPosition());
        replay.pause().stop().destroy();
    }

    @Test
    public void aReplayShowsItsSubtitleLinesAtTheirTimes() throws Exception {
        LiveUsers.start();
        String host = LiveUsers.logIn("20175701");
        String live = LiveBackend.openLive(host, 0, null, 0, 0);
        new ChatRoomJoiner(live).joinRoom();
        SubtitleManagerTest.comment(live, "hello");
        Thread.sleep(2000);
        SubtitleManagerTest.comment(live, "bye");
        LiveBackend.endLive(live);
        long first = System.currentTimeMillis();
        ActivityController<? extends Activity> replay = open(LiveTests.loginByAuthorLink("20175702", host));
        Adapter chats = ((GradualLayout) replay.get().findViewById(R.id.play_comment_listview)).getGradualListView().getAdapter();
        LiveUsers.await(() -> chats.getCount() == 1);
        assertEquals("hello", ((ChatBean) chats.getItem(0)).text);
        LiveUsers.await(() -> chats.getCount() == 2);
        assertEquals("bye", ((ChatBean) chats.getItem(1)).text);
        assertTrue(System.currentTimeMillis() - first >= 1500);
        replay.pause().stop().destroy();
    }

    private static ActivityController<? extends Activity> open(Bundle watch) throws Exception {
        Activity campus = Robolectric.buildActivity(Activity.class).setup().get();
        new HJLiveHepler(campus).watchLive(watch);
        Intent intent = shadowOf(campus).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
