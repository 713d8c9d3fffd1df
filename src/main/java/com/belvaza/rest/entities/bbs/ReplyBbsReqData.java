package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Replies to a floor or to one of its sub-replies. */
@Getter
@Setter
public class ReplyBbsReqData implements JsonTransfer, RequestData {
	private long shareId;
	private long replyId;
	private long replySubId;
	private String content;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "share/replySub.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
