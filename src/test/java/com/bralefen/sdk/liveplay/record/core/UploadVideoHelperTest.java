package com.bralefen.sdk.liveplay.record.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.bralefen.sdk.liveplay.LiveTests;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.liveplay.moment.MomentRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** A recorded clip goes up in blocks, its cover as a form upload, and is published as one of the live's moments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadVideoHelperTest {

    @Test
    public void aRecordedClipIsUploadedAndPublished() throws Exception {
        LiveTests.loginByLiveLink("20173333", "live-u1");
        byte[] video = new byte[300 * 1024];
        new Random(7).nextBytes(video);
        File mp4 = File.createTempFile("clip", ".mp4");
        Files.write(mp4.toPath(), video);
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[] {1, 2, 3});

        final String[] outcome = new String[1];
        UploadVideoHelper helper = new UploadVideoHelper(new UploadVideoHelper.UploadCallback() {
            @Override
            public void onError(String message) {
                outcome[0] = "error " + message;
            }

            @Override
            public void onFinished() {
                outcome[0] = "finished";
            }
        });
        helper.upload(RecordData.createFromRecord().setVideo(mp4.getPath()).setCover(cover.getPath()).setRoomId("live-u1"));
        LiveTests.await(() -> outcome[0] != null);
        assertEquals("finished", outcome[0]);
        assertNotNull(helper.getVideoId());

        final int[] count = {-1};
        MomentRequests.getMomentCount(new ModelRequestListener<Integer>() {
            @Override
            public void onResponse(Integer n) {
                count[0] = n;
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg) {
            }
        }, "live-u1");
        LiveTests.await(() -> count[0] >= 0);
        assertEquals(1, count[0]);
    }
}
