package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Sets whether a circle is open and whether joining needs approval. */
@Getter
@Setter
public class InterestOnOffReqData implements JsonTransfer, RequestData {
	private long id;
	private Boolean open;
	private Boolean userApply;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "circle/setting.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
