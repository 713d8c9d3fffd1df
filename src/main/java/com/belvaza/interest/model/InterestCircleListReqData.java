package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Asks for a page of the circles of one type, each with its latest post. */
@Getter
@Setter
public class InterestCircleListReqData implements JsonTransfer, RequestData {
	private long typeId;
	private int currPage;
	private int pageSize;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "circle/list.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
