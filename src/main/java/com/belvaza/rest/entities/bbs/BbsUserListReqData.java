package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** A page of one user's posts, newest first, after the post lastId (0: the first page). */
@Getter
@Setter
public class BbsUserListReqData implements JsonTransfer, RequestData {
	private long userId;
	private long lastId;
	private int pageSize;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "share/list.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
