package com.bralefen.sdk.liveplay.record.view;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belvaza.scheme.SchemeActivityTest;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.liveplay.LiveTests;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.detail.DetailVideoActivity;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;
import com.bralefen.sdk.liveplay.record.core.RecordData;
import com.bralefen.sdk.liveplay.record.core.ScreenVideoRecorder;
import com.bralefen.sdk.liveplay.record.moment.MomentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import stubserver.LiveBackend;

/** The room's record button records a clip of the screen, which then shows among the live's moments; a clip the recorder finishes in a live room is uploaded, published as a moment, and handed to the host. In the start's mode: the manifest's application, native graphics, its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveRecordViewTest {

    @Test
    public void theRoomsRecordButtonRecordsAClipThatShowsInTheLivesMoments() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000); // the device's free space
        Application app = RuntimeEnvironment.getApplication();
        Intent capture = ((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        ResolveInfo system = new ResolveInfo(); // the device's screen-capture permission screen
        system.activityInfo = new ActivityInfo();
        system.activityInfo.packageName = capture.getComponent().getPackageName();
        system.activityInfo.name = capture.getComponent().getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, system);
        String live = LiveBackend.openLive(LiveUsers.logIn("20173341"), 0, null, 0, 0);
        signUp("13800003101"); // a new campus user opens the app's link to the live
        ActivityController<LivePlayActivity> controller = Robolectric.buildActivity(LivePlayActivity.class, SchemeActivityTest.watch(live)).setup();
        Activity room = controller.get();
        View record = room.findViewById(R.id.btn_record_video);
        LiveTests.await(() -> record.getVisibility() == View.VISIBLE);
        record.performClick();
        LiveTests.await(() -> room.findViewById(R.id.btnStartRecord) != null && room.findViewById(R.id.btnStartRecord).isShown());
        room.findViewById(R.id.btnStartRecord).performClick();
        LiveTests.await(() -> shadowOf(room).peekNextStartedActivityForResult() != null);
        assertEquals(capture.getComponent(), shadowOf(room).getNextStartedActivityForResult().intent.getComponent());
        shadowOf(room).receiveResult(capture, Activity.RESULT_OK, new Intent()); // the user lets the app capture the screen
        LiveTests.await(() -> { // the recorder tries its start again each second until it is ready
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ScreenVideoRecorder.getInstance().isRecording();
        });
        long recorded = System.currentTimeMillis() + 7000;
        LiveTests.await(() -> System.currentTimeMillis() > recorded);
        room.findViewById(R.id.btnStopRecord).performClick();
        View panel = room.findViewById(R.id.btnStopRecord);
        while (!(panel instanceof LiveRecordView)) {
            panel = (View) panel.getParent();
        }
        LiveRecordView recordView = (LiveRecordView) panel;
        LiveTests.await(() -> !recordView.isRecordShowing()); // uploaded and published
        Bitmap end = BitmapFactory.decodeFile(ScreenVideoRecorder.getEndLogoPath()); // the clip's end card shows the two end pictures
        assertEquals(Color.rgb(40, 170, 80), end.getPixel(end.getWidth() / 2, 475));
        assertEquals(Color.rgb(50, 90, 220), end.getPixel(end.getWidth() / 2, 530));
        record.performClick();
        LiveTests.await(() -> "1".equals(recordView.goodVideoCountText.getText().toString()));
        room.findViewById(R.id.btnGoodSmallVideo).performClick();
        Intent moments = shadowOf(room).getNextStartedActivity();
        controller.pause().stop().destroy();
        MomentActivity list = Robolectric.buildActivity(MomentActivity.class, moments).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        LiveTests.await(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + 1);
        rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows).findViewById(R.id.moment_item_layout).performClick();
        DetailVideoActivity detail = Robolectric.buildActivity(DetailVideoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        LiveTests.await(() -> detail.findViewById(R.id.frag_emojiedit).isShown()); // the clip's detail, open for replies
    }

    @Test
    public void aFinishedClipIsUploadedPublishedAndSaved() throws Exception {
        LiveTests.loginByLiveLink("20173333", "live-r1");
        LiveTests.publishClip("live-r1", 0);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRecordView view = new LiveRecordView(room);
        room.setContentView(view);
        final RecordData[] saved = new RecordData[1];
        view.setRecordListener(new LiveRecordView.RecordListener() {
            public void onRecordStart() {}
            public void onRecordCancel() {}
            public long getRecordStreamTime() { return 0; }
            public void onRecordSaved(RecordData data) { saved[0] = data; }
            public void onSmallVideoShown() {}
            public void onRecordVisibilityChanged(boolean show) {}
            public void onRecordStateChanged(int state) {}
            public boolean isCleanMode() { return false; }
        });
        view.setRecordSource(view, "live-r1", "host-uid", "主播");
        view.showRecordView();
        LiveTests.await(() -> "1".equals(view.goodVideoCountText.getText().toString()));

        byte[] video = new byte[300 * 1024];
        new Random(7).nextBytes(video);
        File mp4 = File.createTempFile("clip", ".mp4");
        Files.write(mp4.toPath(), video);
        File cover = File.createTempFile("cover", ".png");
        Files.write(cover.toPath(), new byte[] {1, 2, 3});
        new RecordStateListener(view).onResult(ScreenVideoRecorder.Result.ofCode(1).setDuration(10000)
                .setVideoPath(mp4.getPath()).setCoverPath(cover.getPath()));
        LiveTests.await(() -> saved[0] != null);
        assertNotNull(saved[0].getContentId());
        assertEquals("live-r1", saved[0].getRoomId());
        assertEquals(false, view.isRecordShowing());
    }
}
