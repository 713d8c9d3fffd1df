package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Asks for a circle's detail. */
@Getter
@Setter
public class InterestDetailReqData implements JsonTransfer, RequestData {
	private long id;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "circle/detail.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
