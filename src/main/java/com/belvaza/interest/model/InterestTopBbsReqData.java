package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Asks for a circle's top posts. */
@Getter
@Setter
public class InterestTopBbsReqData implements JsonTransfer, RequestData {
	private long circleId;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "circle/topShares.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
