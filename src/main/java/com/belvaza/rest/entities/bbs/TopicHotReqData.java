package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Asks for hot topics. */
@Getter
@Setter
public class TopicHotReqData implements JsonTransfer, RequestData {
	private int pageSize;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "share/topicHot.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
