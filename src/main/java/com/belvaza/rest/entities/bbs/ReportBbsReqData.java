package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Reports a post or a reply. */
@Getter
@Setter
public class ReportBbsReqData implements JsonTransfer, RequestData {
	private ReportType type;
	private long shareId;
	private long shareReplyId;
	private String description;

	/** What is reported. */
	public enum ReportType {
		bbs, comment
	}

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "share/report.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
