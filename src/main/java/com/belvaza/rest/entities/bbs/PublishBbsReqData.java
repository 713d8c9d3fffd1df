package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Publishes a post: its text under a topic (id -1 with its title is a new topic), in a circle or not; photos go as form parts. */
@Getter
@Setter
public class PublishBbsReqData implements JsonTransfer, RequestData {
	private String content;
	private long topicId;
	private String topicTitle;
	private long circleId;
	private int seeScope;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "share/publish.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
