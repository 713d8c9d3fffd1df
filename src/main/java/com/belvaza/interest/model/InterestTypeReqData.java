package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Asks for a page of the types a circle is created under. */
@Getter
@Setter
public class InterestTypeReqData implements JsonTransfer, RequestData {
	private long lastId;
	private int pageSize;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "circle/createTypes.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
