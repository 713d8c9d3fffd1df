package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Asks for a page of a post's replies after lastId. */
@Getter
@Setter
public class BbsReplayListRequest implements JsonTransfer, RequestData {
	private long shareId;
	private int pageSize;
	private int sort;
	private long lastId;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "share/replyList.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
