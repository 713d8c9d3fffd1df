package net.drarara.pay.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 向支付平台POST表单，返回 {sign, result}；result是平台返回的原文，sign是它的签名。
 */
public class HttpUtil {

	public static Map<String, String> post(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.d("HttpUtil", url + " --> HTTP " + connection.getResponseCode());
				return null;
			}
			JSONObject reply = JSONObject.parseObject(read(connection.getInputStream()));
			if (reply == null) {
				return null;
			}
			Map<String, String> result = new HashMap<String, String>();
			result.put("sign", reply.getString("sign"));
			result.put("result", reply.getString("result"));
			return result;
		} finally {
			connection.disconnect();
		}
	}

	public static Map<String, String> sendRequest(String url, Map<String, String> params) throws IOException {
		return post(url, params);
	}

	public static Map<String, String> sendPrepayRequest(String url, Map<String, String> params) throws IOException {
		return post(url, params);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
