package com.belvaza.bbs.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.lib.net.RequestParam;
import com.belvaza.common.lib.net.UploadFile;
import com.belvaza.net.ApiClient;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests to the BBS server (the BBS base URL of the preferences): the request bean's JSON with the
 * logged-in user added as its "user" object, answered through the callback on the main thread.
 */
public class BbsRequestBusiness {

	public void request(String method, String data, ResponseCallback callback) {
		new BbsClient().requestAsync(method, withUser(data), callback);
	}

	/** Posts the JSON as the form's "data" part with each file as a part of its own. */
	public void upload(String method, String data, List<UploadFile> files, ResponseCallback callback) {
		BbsClient client = new BbsClient();
		client.files = new ArrayList<RequestParam<File>>(files);
		client.requestAsyncWithParams(method, withUser(data), new ArrayList<RequestParam<String>>(), callback);
	}

	/** The same form post, answered here and now with the answer's text: call it off the main thread. */
	public String uploadNow(String method, String data, List<UploadFile> files) throws Exception {
		BbsClient client = new BbsClient();
		client.files = new ArrayList<RequestParam<File>>(files);
		try {
			return client.fetchStringWithParams(method, withUser(data), new ArrayList<RequestParam<String>>());
		} finally {
			client.unregisterClient();
		}
	}

	static String withUser(String data) {
		JSONObject json = JSON.parseObject(data);
		LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		if (user != null) {
			json.put("user", new JSONObject().fluentPut("userId", user.getId()).fluentPut("name", user.getNickname())
					.fluentPut("icon", user.getCustomPicPath()).fluentPut("sex", user.getSex()));
		}
		return json.toJSONString();
	}

	/** The BBS server's client: plain JSON text, or a form whose "data" part is that text. */
	static class BbsClient extends ApiClient {

		List<RequestParam<File>> files;

		@Override
		protected String fetchString(String url, String data) throws Exception {
			return new String(postRequest(preference.getBbsBaseUrl() + url, data).getBody(), "UTF-8");
		}

		@Override
		protected String fetchStringWithParams(String url, String data, List<RequestParam<String>> params) throws Exception {
			params.add(new RequestParam<String>("data", data));
			return new String(execute(preference.getBbsBaseUrl() + url, params, files).getBody(), "UTF-8");
		}
	}
}
