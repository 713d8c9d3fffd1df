package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Searches topics by title. */
@Getter
@Setter
public class TopicSearchReqData implements JsonTransfer, RequestData {
	private String title;
	private int currPage;
	private int pageSize;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "share/topicSearch.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
