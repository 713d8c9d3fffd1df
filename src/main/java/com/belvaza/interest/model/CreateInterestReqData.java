package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.ApiUrls;

import lombok.Getter;
import lombok.Setter;

/** Creates a circle of a type, with its name and introduction. */
@Getter
@Setter
public class CreateInterestReqData implements JsonTransfer, RequestData {
	private long typeId;
	private String name;
	private String introduce;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return ApiUrls.CREATE_CIRCLE_URL;
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
