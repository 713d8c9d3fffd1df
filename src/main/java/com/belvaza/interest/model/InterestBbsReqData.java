package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Asks for a page of a circle's posts. */
@Getter
@Setter
public class InterestBbsReqData implements JsonTransfer, RequestData {
	private long circleId;
	private int currPage;
	private int pageSize;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "circle/shares.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
