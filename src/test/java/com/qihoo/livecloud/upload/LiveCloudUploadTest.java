package com.qihoo.livecloud.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.qihoo.livecloud.upload.utils.UploadError;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.MediaBackend;
import stubserver.StubServer;

/** Block and form upload against the stand-in upload server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveCloudUploadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private int blocks = 0;

    private final OnUploadListener listener = new OnUploadListener() {
        public void onProgress(long total, long progress) {}
        public void onBlockProgress(int totalBlocks, int uploadedBlocks) { blocks = totalBlocks; }
        public void onSuccess(String message) { results.add(message); }
        public void onFailed(UploadError error) { results.add(error); }
    };

    private LiveCloudUploadConfig config() {
        LiveCloudUploadConfig config = new LiveCloudUploadConfig();
        config.setSid("u7");
        return config;
    }

    @Test
    public void largeFileGoesUpInBlocksAndIsJoined() throws Exception {
        StubServer.start();
        byte[] content = new byte[1200 * 1024];
        new Random(3).nextBytes(content);
        File file = tmp.newFile("video.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        LiveCloudUpload.uploadFile(file, "token-1", config(), listener);

        Object result = results.poll(20, TimeUnit.SECONDS);
        String tid = new JSONObject((String) result).getJSONObject("data").getString("tid");
        assertArrayEquals(content, MediaBackend.object(tid));
        assertEquals(5, blocks);
    }

    @Test
    public void smallDataGoesUpAsAForm() throws Exception {
        StubServer.start();
        byte[] content = "a short clip".getBytes("UTF-8");
        LiveCloudUpload.uploadData(content, "txt", "token-2", config(), listener);

        JSONObject data = new JSONObject((String) results.poll(20, TimeUnit.SECONDS)).getJSONObject("data");
        assertArrayEquals(content, MediaBackend.object(data.getString("tid")));
        assertEquals("data.txt", data.getString("name"));
    }

    @Test
    public void uploadWithoutTokenFailsAtOnce() throws Exception {
        LiveCloudUpload.uploadData(new byte[8], "bin", "", config(), listener);
        UploadError error = (UploadError) results.poll(1, TimeUnit.SECONDS);
        assertEquals(-111, error.getErrorCode());
        assertNull(results.poll(100, TimeUnit.MILLISECONDS));
    }
}
