package com.qihoo.livecloud.upload.formupload;

import com.qihoo.livecloud.network.LiveCloudHttp;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.upload.LiveCloudUploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Form upload: one multipart/form-data POST to Object.upload with the token and the file; a
 * failure is sent again through the manager, which counts the retries.
 */
public class LiveCloudFormUpload extends LiveCloudHttp {
    private static final String BOUNDARY = "----LiveCloudFormBoundary";
    private final LiveCloudUploadManager manager;
    private String token;

    public LiveCloudFormUpload(LiveCloudUploadManager manager, String url, LiveCloudHttpParam param) {
        super(url, param);
        this.manager = manager;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void uploadFile(final File file) {
        execute(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    data = new byte[(int) in.length()];
                    in.readFully(data);
                } catch (IOException e) {
                    manager.removeHttp(LiveCloudFormUpload.this);
                    manager.uploadFailed(-105, "read " + file + ": " + e.getMessage());
                    return;
                }
                if (!send(file.getName(), data)) {
                    manager.startFormUpload(currRetry + 1);
                }
            }
        });
    }

    public void uploadData(final byte[] data, final String extension) {
        execute(new Runnable() {
            @Override
            public void run() {
                if (!send("data." + extension, data)) {
                    manager.startFormUploadForByteArray(currRetry + 1, data, extension);
                }
            }
        });
    }

    /** True when the upload is done (or cancelled), false when it is to be tried again. */
    private boolean send(String fileName, byte[] data) {
        String answer = null;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n"
                    + token + "\r\n--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(data);
            body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            answer = send(url, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray()).toString();
        } catch (IOException e) {
            manager.notifyUploadDataDot(6, -1, -4, currRetry, url);
        }
        manager.removeHttp(this);
        if (isCancelled()) {
            return true;
        }
        if (answer == null) {
            return false;
        }
        manager.updateProgress(data.length);
        manager.uploadFinish(answer);
        return true;
    }
}
