package com.bralefen.sdk.liveinteract.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imchat.push.ChatRoomJoiner;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.LiveUsers;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.LiveBackend;

/** A replay's subtitles are the room's comments of the live, posted at the play positions they were made at; a seek replays from there; an index cut short loads nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubtitleManagerTest {

    private final List<ChatBean> posted = new CopyOnWriteArrayList<>();
    private final List<Long> postedAt = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onChat(ChatBean bean) {
        posted.add(bean);
        postedAt.add(System.currentTimeMillis());
    }

    @Test
    public void theCommentsReplayAtTheirPositions() throws Exception {
        LiveUsers.start();
        String live = LiveBackend.openLive(LiveUsers.logIn("20178001"), 0, null, 0, 0);
        new ChatRoomJoiner(live).joinRoom();
        comment(live, "hello");
        Thread.sleep(2000);
        comment(live, "bye");
        LiveBackend.endLive(live);
        final FocusInfo[] info = {null};
        HttpClient.addRequest(new ModelRequest<FocusInfo>(HttpConstant.FEED.getFeed + "&relateid=" + live, new ModelRequestListener<FocusInfo>() {
            public void onResponse(FocusInfo focus) { info[0] = focus; }
            public void onFailure(HttpError error, int errno, String message) { }
        }));
        LiveUsers.await(() -> info[0] != null);

        EventBusManager.getEventBus().register(this);
        SubtitleManager subtitles = new SubtitleManager(RuntimeEnvironment.getApplication(), live, info[0].feed.subtitle_index, "0");
        LiveUsers.await(() -> subtitles.getBufferLength() == 2);
        subtitles.setLoading(false); // loaded before the job starts: a job that finds it loading lets a second go by unposted
        subtitles.setPlaying(true);
        subtitles.startParseJob();
        LiveUsers.await(() -> posted.size() == 2);
        assertEquals("hello", posted.get(0).text);
        assertEquals("bye", posted.get(1).text);
        assertEquals(live, posted.get(1).roomId);
        assertTrue(posted.get(1).time - posted.get(0).time >= 2);
        assertTrue(postedAt.get(1) - postedAt.get(0) >= 1500);

        subtitles.jumpToTimestamp(posted.get(1).time);
        LiveUsers.await(() -> posted.size() == 3);
        assertEquals("bye", posted.get(2).text);
        subtitles.release();
        EventBusManager.getEventBus().unregister(this);
    }

    @Test
    public void aTruncatedIndexLoadsNoSegments() throws Exception {
        LiveUsers.start();
        SubtitleManager subtitles = new SubtitleManager(RuntimeEnvironment.getApplication(), "9", null, "0");
        String dir = subtitles.BASE_PATH + "9/";
        String index = "index_start\n0,5,http://api.live.example/subtitle/9/0.txt\n";
        Files.write(Paths.get(dir + "9_index.txt"), index.getBytes(StandardCharsets.UTF_8));
        subtitles.verifyIntegrity(dir + "9_index.txt", dir, 0);
        assertFalse(new File(dir).exists());
        assertEquals(0, subtitles.queueLength);

        new File(dir).mkdirs();
        Files.write(Paths.get(dir + "9_index.txt"), (index + "index_end\n").getBytes(StandardCharsets.UTF_8));
        subtitles.verifyIntegrity(dir + "9_index.txt", dir, 0);
        assertEquals(1, subtitles.queueLength);
    }

    /** The logged-in user, in the live's room, comments as the comment bar sends it. */
    public static void comment(String live, String text) throws InterruptedException {
        final boolean[] sent = {false};
        ModelRequest request = new ModelRequest<>(1, HttpConstant.FEED.commentFeed, new ModelRequestListener() {
            public void onResponse(Object answer) { sent[0] = true; }
            public void onFailure(HttpError error, int errno, String message) { }
        });
        request.addPostParameter("liveid", live);
        request.addPostParameter("content", text);
        request.addPostParameter("token", UserUtils.getUserToken());
        HttpClient.addRequest(request);
        LiveUsers.await(() -> sent[0]);
    }
}
