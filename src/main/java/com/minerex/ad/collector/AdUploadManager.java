package com.minerex.ad.collector;

import android.os.Handler;
import android.os.Looper;

import com.minerex.ad.DynamicAdModel;
import com.minerex.comm.utils.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Uploads a collected ad (its placement as text, then its screenshot) to the ad server, telling the listener the progress. */
public class AdUploadManager {

    public interface UploadListener {
        void setTotalSize(int totalSize);

        void onProgress(int progress);

        void onUploadResult(int status, String message);
    }

    private static final AdUploadManager INSTANCE = new AdUploadManager();

    private UploadListener listener;

    public static AdUploadManager getInstance() {
        return INSTANCE;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    public void upload(final DynamicAdModel model) {
        final UploadListener target = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                String message;
                try {
                    byte[] head = (model.toString() + "\n").getBytes(StandardCharsets.UTF_8);
                    File shot = model.screenShot == null ? null : new File(model.screenShot);
                    byte[] image = shot != null && shot.exists() ? Files.readAllBytes(shot.toPath()) : new byte[0];
                    if (target != null) {
                        target.setTotalSize(head.length + image.length);
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrls.UPLOAD_DYNAMIC_AD).openConnection();
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(head.length + image.length);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(head);
                        for (int sent = 0; sent < image.length; sent += 8192) {
                            out.write(image, sent, Math.min(8192, image.length - sent));
                            if (target != null) {
                                target.onProgress(head.length + Math.min(image.length, sent + 8192));
                            }
                        }
                        if (target != null && image.length == 0) {
                            target.onProgress(head.length);
                        }
                    }
                    status = connection.getResponseCode();
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                        message = bytes.toString("UTF-8");
                    }
                } catch (Exception e) {
                    status = -1;
                    message = String.valueOf(e);
                }
                final int result = status;
                final String text = message;
                if (target != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onUploadResult(result, text);
                        }
                    });
                }
            }
        }, "AdUpload").start();
    }
}
