package com.belvaza.rest.task;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.net.HttpRequestSender;
import com.belvaza.rest.entities.ApiUrls;

/** Reports a finished share to the campus server, which may award points; the user sees the points or "分享成功". */
public class ShareController {

	public void reportShare(int type) {
		new HttpRequestSender().requestAsync(ApiUrls.SHARE_URL, new JSONObject().fluentPut("type", type).toJSONString(),
				new ShareCreditCallback(this));
	}

	void showShareSuccess() {
		new Handler(Looper.getMainLooper()).post(new ShareSuccessToast(this));
	}
}
