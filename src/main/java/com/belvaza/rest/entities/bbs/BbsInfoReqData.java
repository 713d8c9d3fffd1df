package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Asks for one post. */
@Getter
@Setter
public class BbsInfoReqData implements JsonTransfer, RequestData {
	private long shareId;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "share/shareInfo.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
