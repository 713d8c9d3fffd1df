/*
 * Parses a bind response JSON in two layers into the status, message and payload that the
 * ResponseData interface exposes. The outer envelope is read as BaseResult; when its result flag
 * is true, the nested "data" field is parsed as BindEcardResult, and its status and message
 * replace the outer ones. The getters return whatever the last toObjectFromJson call set.
 */
package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.BaseResult;
import com.belvaza.rest.entities.ecard.BindEcardResult;

public class BindEcardResponseDataNew implements ResponseData<BindEcardResult>{

	private String resultMessage;
	private boolean resultStatus;
	private BindEcardResult data;
	@Override
	public BindEcardResult getResultData() {
		return data;
	}

	@Override
	public String getResultMessage() {
		return resultMessage;
	}

	@Override
	public boolean getResultStatus() {
		return resultStatus;
	}

	@Override
	public void toObjectFromJson(String jsonData) {
		// Input that StringUtils treats as empty throws IllegalArgumentException instead of
		// producing a failed status.
		if (StringUtils.isEmpty(jsonData)) {
			throw new IllegalArgumentException();
		}
		
		BaseResult result = JSONObject.parseObject(jsonData, BaseResult.class);
		resultStatus = result.isResult_();
		resultMessage = result.getMessage_();

		if (result.isResult_()) {
			data = JSONObject.parseObject(JSONObject.parseObject(jsonData).getString("data"),
					BindEcardResult.class);
			resultStatus = data.isResult_();
			// Code 1 forces success even when the inner result flag is false. For example, result_
			// false with code_ 1 still gives status true, and the inner message is used either
			// way.
			if (data.getCode_() == 1) {
				resultStatus = true;
			}
			resultMessage = data.getMessage_();
		}
	
	}

}
