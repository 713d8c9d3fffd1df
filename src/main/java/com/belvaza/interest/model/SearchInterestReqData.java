package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Searches circles by name. */
@Getter
@Setter
public class SearchInterestReqData implements JsonTransfer, RequestData {
	private String name;
	private int currPage;
	private int pageSize;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "circle/search.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
