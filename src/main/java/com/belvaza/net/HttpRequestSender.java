package com.belvaza.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.common.lib.net.RequestParam;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * The client of the campus server's service: before a request it makes sure that a session key has been
 * exchanged and, when the user has a token, that the session is logged in.
 */
public class HttpRequestSender extends ApiClient {

	/** The server's settings for the app: where its service and the BBS run, and how users log in. */
	static final String CONFIG_URL = "cam_iface40/getConfig.action";

	private void prepare() throws Exception {
		refreshKey();
		if (!TextUtils.isEmpty(preference.getToken())) {
			autoLogin();
		}
	}

	@Override
	protected String fetchString(String urlString, String data) throws Exception {
		prepare();
		return new String(postRequest(baseUrl + urlString, data).getBody(), "UTF-8");
	}

	@Override
	protected String fetchStringWithParams(String url, String data, List<RequestParam<String>> params) throws Exception {
		prepare();
		List<RequestParam<String>> all = new ArrayList<RequestParam<String>>(params);
		all.add(new RequestParam<String>("data", data));
		return new String(execute(baseUrl + url, all, null).getBody(), "UTF-8");
	}

	public <T> T request(String url, String data, com.beldatix.mobile.client.ResponseData<T> response) throws Exception {
		return requestData(url, data, response);
	}

	/** Reads the server's settings into the preferences; the service base URL follows them. */
	public void loadConfig() throws Exception {
		try {
			String text = new String(postRequest(baseUrl + CONFIG_URL, "{}").getBody(), "UTF-8");
			JSONObject answer = JSON.parseObject(text);
			if (!answer.getBooleanValue("result_")) {
				throw new Exception(answer.getString("message_"));
			}
			JSONObject config = answer.getJSONObject("data");
			preference.setRemoteAvailable(config.getBooleanValue("available"));
			preference.setRemoteHttps(config.getBooleanValue("https"));
			preference.setRemoteIp(config.getString("ip"));
			preference.setRemotePort(config.getIntValue("port"));
			preference.setRemoteService(config.getString("service"));
			preference.setRemoteBbsIp(config.getString("bbsIp"));
			preference.setRemoteBbsPort(config.getIntValue("bbsPort"));
			preference.setRemoteServiceBbs(config.getString("bbsService"));
			preference.setVoiceShow(config.getBooleanValue("voiceShow"));
			preference.setLoginMode(config.getIntValue("loginMode"));
			Logger2.debug("--server config: " + config);
		} finally {
			unregisterClient();
		}
	}
}
