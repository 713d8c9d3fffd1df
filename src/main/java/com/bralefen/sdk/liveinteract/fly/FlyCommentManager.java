/*
 * Lazily created singleton that holds the current fly comment id, its amount and a ready flag.
 * isFlyReady checks that state and, when it is missing, sends a list request and returns false.
 * FlyListRequestListener fills the three fields when the response arrives. So the first call
 * returns false, and a later call may return true once the response has set the fields.
 */
package com.bralefen.sdk.liveinteract.fly;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.network.Request.PocketRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class FlyCommentManager {
	private static FlyCommentManager instance = null;

	/**
	 * These three fields are package-private so FlyListRequestListener can write them directly
	 * from the response.
	 */
	String flyId = "";
	int amount = 0;
	boolean flyReady = false;

	private FlyCommentManager() {
	}

	public static FlyCommentManager getInstance() {
		if (instance == null) {
			synchronized (FlyCommentManager.class) {
				if (instance == null) {
					instance = new FlyCommentManager();
				}
			}
		}
		return instance;
	}

	private void requestFlyList() {
		// The request is sent only while the gift view UI flag is set; otherwise nothing happens
		// and the manager stays not ready.
		if (SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_GIFT_VIEW)) {
			LogUtils.d("FlyCommentManager", "" + "getFlyList");
			JsonRequestListener listener = new FlyListRequestListener(this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("f", AppConstants.ES_FROM);
			params.put("token", UserUtils.getUserToken());
			String url = HttpUtils.formatUrlByMethod(
					HttpConstant.WALLET.flyComment, params);
			LogUtils.d("FlyCommentManager", "getFlyList:url:",
					HttpConstant.WALLET.flyComment);
			PocketRequest request = new PocketRequest(url, listener);
			// Asks for up to 10 entries starting at index 0, though only the first entry is used.
			request.addSecurityPostParameter("platform", "1");
			request.addSecurityPostParameter("start", "0");
			request.addSecurityPostParameter("length", "10");
			HttpClient.addRequest(request);
		}
	}

	public boolean isFlyReady() {
		// An empty flyId counts as not ready even if flyReady is true. Each call made while not
		// ready sends another request.
		if (!flyReady || TextUtils.isEmpty(flyId)) {
			requestFlyList();
			return false;
		}
		return true;
	}

	public String getFlyId() {
		return flyId;
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Called for the side effect of isFlyReady, which requests the list when the data is missing.
	 */
	public void prepare() {
		boolean ready = isFlyReady();
		if (ready) {
		}
	}
}
