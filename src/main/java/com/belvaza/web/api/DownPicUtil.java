package com.belvaza.web.api;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Saves a picture of a web page to the device's pictures folder, off the main thread. */
public class DownPicUtil {

	/** Told on the main thread where the picture was saved, or null when it could not be. */
	public interface DownFinishListener {
		void getDownPath(String path);
	}

	public static void downPic(final String url, final DownFinishListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String path = save(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.getDownPath(path);
					}
				});
			}
		}, "down-pic").start();
	}

	private static String save(String url) {
		try {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "");
			File file = new File(dir, System.currentTimeMillis() + "_" + (name.isEmpty() ? "image.jpg" : name));
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				connection.disconnect();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}
}
