package com.qihoo.livecloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qihoo.livecloud.recorder.ShadowPublish;
import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.setting.PublishSettings;
import com.qihoo.livecloud.tools.LiveCloudConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Push streaming: session, scheduling at the stand-in scheduler, connect, then frames go out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveCloudRecorderTest {

    private final LinkedBlockingQueue<int[]> states = new LinkedBlockingQueue<>();

    private final RecorderCallBack events = new RecorderCallBack() {
        public void scheduleCallback(int sessionID, int status, String ip, String script, String reason) {}
        public void snCallback(int sessionID, String sn) {}
        public void recorderState(int sessionID, int state, int code, String message) {
            states.add(new int[] {state, code});
        }
        public void onEncodedMessage(int sessionID, int dataId, ByteBuffer data, int size, long pts) {}
    };

    private LiveCloudRecorder recorder(String sign) {
        LiveCloudRecorder.init();
        LiveCloudRecorder recorder = LiveCloudRecorder.staticCreate(RuntimeEnvironment.getApplication(), false);
        LiveCloudConfig config = new LiveCloudConfig();
        config.setSid("s42");
        config.setCid("campus");
        config.setSign(sign);
        recorder.setConfig(config);
        recorder.setCallBack(events);
        return recorder;
    }

    @Test
    public void scheduledStreamConnectsAndSendsFrames() throws Exception {
        StubServer.start();
        LiveCloudRecorder recorder = recorder("signed");
        int session = recorder.createSession(new PublishSettings());
        assertTrue(session > 0);

        // frames before the stream is connected are dropped
        recorder.audioInput(new byte[64], 64, 0);
        assertEquals(0, ShadowPublish.session(session).bytes);

        recorder.prepare();
        int[] state = states.poll(10, TimeUnit.SECONDS);
        assertEquals(7, state[0]);
        assertEquals("rtmp://publish.livecloud.example/live/s42", ShadowPublish.session(session).address);
        assertEquals("h264", recorder.getScheduleCallbackEncodeType());
        // the recorder marks the stream connected right after telling its callback
        for (int i = 0; i < 100 && recorder.getPlayState() != LiveCloudRecorder.PLAY_STREAM_CONNECT; i++) {
            Thread.sleep(10);
        }
        assertEquals(LiveCloudRecorder.PLAY_STREAM_CONNECT, recorder.getPlayState());

        recorder.audioInput(new byte[64], 64, 0);
        recorder.videoInput(new byte[96], 96, 0);
        assertEquals(160, ShadowPublish.session(session).bytes);
        recorder.release();
        LiveCloudRecorder.unInit();
    }

    @Test
    public void refusedSchedulingIsReportedAsPrepareError() throws Exception {
        StubServer.start();
        LiveCloudRecorder recorder = recorder("");
        recorder.createSession(new PublishSettings());
        recorder.prepare();
        int[] state = states.poll(10, TimeUnit.SECONDS);
        assertEquals(RecorderConstants.RECORDER_CODE_DATASOURCE_PREPARE_ERROR, state[0]);
        assertEquals(1, state[1]);
        recorder.release();
        LiveCloudRecorder.unInit();
    }
}
