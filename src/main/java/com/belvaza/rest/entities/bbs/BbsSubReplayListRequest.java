package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Asks for a page of a floor's sub-replies. */
@Getter
@Setter
public class BbsSubReplayListRequest implements JsonTransfer, RequestData {
	private long shareId;
	private long replayId;
	private int currPage;
	private int pageSize;
	private long lastId;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "share/replySubList.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
