package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Asks for the circle types. */
@Getter
@Setter
public class GetInterestCircleTypeReqData implements JsonTransfer, RequestData {

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "circle/types.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
