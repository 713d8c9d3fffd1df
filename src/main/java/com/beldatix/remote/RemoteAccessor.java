package com.beldatix.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.ContextAware;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a request to the campus server: the JSON text is posted to the action's path under the service
 * base URL, off the main thread; the answer is read by the callback's ResponseData and handed to it on
 * the main thread.
 */
public class RemoteAccessor implements ContextAware {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;

	@Override
	public void setContext(Context ctx) {
		context = ctx;
	}

	public void request(String method, Map<String, String> params, String json, TextTaskCallback<?> callback) {
		requestText(method, params, json, callback);
	}

	public void requestText(final String method, final Map<String, String> params, final String json,
			final TextTaskCallback<?> callback) {
		callback.setContext(context);
		final String url = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getServiceBaseUrl()
				+ method + query(params);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String text;
				try {
					text = post(url, json);
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!callback.isServerFailed()) {
								callback.error(new RemoteAccessorException(e.getMessage(), e));
							}
							callback.closeUI();
						}
					});
					return;
				}
				final String body = text;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.handleText(body);
					}
				});
			}
		});
	}

	private static String query(Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(param.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return query.toString();
	}

	static String post(String url, String json) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write((json == null ? "" : json).getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + status);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
