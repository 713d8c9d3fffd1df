package com.belvaza.common.lib.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/** One POST to a URL: a text body or a multipart form with files; a status other than 200 is a NetException. */
public class HttpConnection {

	private String url;
	private Map<String, String> headers;
	private volatile HttpURLConnection connection;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public HttpResponse postString(String data) throws NetException {
		return post(null, data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public HttpResponse postMultipart(List<RequestParam<String>> params, List<RequestParam<File>> files) throws NetException {
		String boundary = "----campus" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			if (params != null) {
				for (RequestParam<String> param : params) {
					part(body, boundary, "name=\"" + param.getName() + "\"");
					body.write(String.valueOf(param.getValue()).getBytes("UTF-8"));
					body.write("\r\n".getBytes("UTF-8"));
				}
			}
			if (files != null) {
				for (RequestParam<File> file : files) {
					part(body, boundary, "name=\"" + file.getName() + "\"; filename=\"" + file.getValue().getName() + "\"");
					InputStream in = new FileInputStream(file.getValue());
					copy(in, body);
					in.close();
					body.write("\r\n".getBytes("UTF-8"));
				}
			}
			body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			throw new NetException(-1, e.getMessage());
		}
		return post("multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	private static void part(ByteArrayOutputStream body, String boundary, String disposition) throws IOException {
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n\r\n").getBytes("UTF-8"));
	}

	private HttpResponse post(String contentType, byte[] data) throws NetException {
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (contentType != null) {
				connection.setRequestProperty("Content-Type", contentType);
			}
			OutputStream out = connection.getOutputStream();
			out.write(data);
			out.close();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new NetException(status, "服务端返回数据：" + status);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			copy(in, body);
			in.close();
			return new HttpResponse(status, body.toByteArray());
		} catch (IOException e) {
			throw new NetException(-1, e.getMessage());
		} finally {
			// Null when the URL could not be opened, before any connection was made.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	public void cancel() {
		HttpURLConnection current = connection;
		if (current != null) {
			current.disconnect();
		}
	}
}
