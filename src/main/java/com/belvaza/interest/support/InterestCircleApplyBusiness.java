package com.belvaza.interest.support;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.interest.model.InterestCircleUserApply;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.BaseResponseData;

import java.util.List;

/** A circle's applications to join: the waiting list, and the admin's approval or refusal of one. */
public class InterestCircleApplyBusiness {

	/** The answer to an approval or refusal: the server's message. */
	public interface ApplyCallback {
		void onResult(String message);
	}

	/** The applications waiting to join a circle, for its admin. */
	public void loadApplies(long circleId, ResponseCallback<List<InterestCircleUserApply>> callback) {
		new BbsRequestBusiness().request("circle/applyList.action",
				new JSONObject().fluentPut("id", circleId).toJSONString(), callback);
	}

	public static ResponseData<List<InterestCircleUserApply>> createApplyListData() {
		return new BaseResponseData<List<InterestCircleUserApply>>() {
			@Override
			protected List<InterestCircleUserApply> readData(JSONObject json) {
				return json.getJSONObject("data").getJSONArray("rows").toJavaList(InterestCircleUserApply.class);
			}
		};
	}

	/** Lets the applicant in (pass) or turns the application down; the callback hears only of success. */
	public void approve(InterestCircleUserApply apply, boolean pass, final ApplyCallback callback) {
		new BbsRequestBusiness().request("circle/approve.action", new JSONObject().fluentPut("applyId", apply.getId())
				.fluentPut("pass", pass).toJSONString(), new ResponseCallback<Object>() {
					@Override
					public ResponseData<Object> createResponseData() {
						return new BaseResponseData<Object>() {
							@Override
							protected Object readData(JSONObject json) {
								return json.getString("message_");
							}
						};
					}

					@Override
					public void onSuccess(Object result) {
						callback.onResult((String) result);
					}
				});
	}
}
