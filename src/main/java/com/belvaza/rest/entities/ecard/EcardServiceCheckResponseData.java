package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseResponseData;

/** Reads the card service check answer. */
public class EcardServiceCheckResponseData extends BaseResponseData<EcardServiceCheckResult> {
	@Override
	protected EcardServiceCheckResult readData(JSONObject json) {
		return json.toJavaObject(EcardServiceCheckResult.class);
	}
}
