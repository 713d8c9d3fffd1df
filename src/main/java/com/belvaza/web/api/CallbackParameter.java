package com.belvaza.web.api;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import lombok.Getter;
import lombok.Setter;

/**
 * The result a native screen hands back to the web page that opened it: its type, code (0 is success),
 * message and extra data. send() broadcasts it as JSON under the "data" extra of the given action, which
 * the open web view passes on to the page.
 */
@Getter
@Setter
public class CallbackParameter {
	public static final String EXTRA_DATA = "data";

	private String type;
	private int code;
	private String message;
	private JSONObject extra_data;

	public void send(Context context, String action) {
		context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
				.putExtra(EXTRA_DATA, JSON.toJSONString(this)));
	}
}
