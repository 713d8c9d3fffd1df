/*
 * Handles the fly list response for FlyCommentManager. On success it copies the first list entry's
 * flyid and amount into the manager and marks it ready. A failure is only logged, so the manager
 * stays not ready and the next isFlyReady call requests again.
 */
package com.bralefen.sdk.liveinteract.fly;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

class FlyListRequestListener implements JsonRequestListener {
	final FlyCommentManager manager;

	FlyListRequestListener(FlyCommentManager manager) {
		super();
		this.manager = manager;
	}

	public void parseFlyList(JSONObject response) {
		LogUtils.d("FlyCommentManager",
				"getFlyList:onResponse:response:", response);
		// A response without "data" makes data null, and the list is then skipped.
		JSONObject data = response.optJSONObject("data");
		// A data object without "flyscreen_list" leaves the manager unchanged.
		if (data != null && data.has("flyscreen_list")) {
			JSONArray array = data.optJSONArray("flyscreen_list");
			// Only the first entry is used. An empty array leaves the earlier state unchanged.
			if (array.length() > 0) {
				JSONObject object = array.optJSONObject(0);
				// optString yields an empty string when "flyid" is absent, and isFlyReady then
				// still reports not ready despite the flag. optInt yields 0 when "amount" is
				// absent.
				manager.flyId = object.optString("flyid");
				manager.amount = object.optInt("amount");
				manager.flyReady = true;
				LogUtils.d("FlyCommentManager",
						"getFlyList:onResponse:flyid:", manager.flyId,
						"amount:", manager.amount, "isFlyReady:",
						manager.flyReady);
			}
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String errmsg) {
		LogUtils.d("FlyCommentManager",
				"getFlyList:onFailure:errno:", errno, "errmsg:", errmsg);
	}

	@Override
	public void onResponse(JSONObject response) {
		parseFlyList(response);
	}
}
