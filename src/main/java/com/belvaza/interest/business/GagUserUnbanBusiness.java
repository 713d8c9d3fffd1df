package com.belvaza.interest.business;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;

/** Lifts a gagged member's ban, for the circle's admin; a refusal is shown as a toast. */
public class GagUserUnbanBusiness {

	/** Hears that the ban was lifted. */
	public interface UnbanCallback {
		void onUnbanned();
	}

	private final Context context;

	public GagUserUnbanBusiness(Context context) {
		this.context = context;
	}

	/** Lifts the ban with this record id. */
	public void unban(long id, final UnbanCallback callback) {
		new BbsRequestBusiness().request("circle/unban.action", new JSONObject().fluentPut("id", id).toJSONString(),
				new ResponseCallback<Object>() {
					@Override
					public ResponseData<Object> createResponseData() {
						return new BaseResponseData<Object>() {
							@Override
							protected Object readData(JSONObject json) {
								return json.get("data");
							}
						};
					}

					@Override
					public void onSuccess(Object result) {
						callback.onUnbanned();
					}

					@Override
					public void onFailure(String message) {
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(Exception e) {
						onFailure(e.getMessage());
					}
				});
	}
}
