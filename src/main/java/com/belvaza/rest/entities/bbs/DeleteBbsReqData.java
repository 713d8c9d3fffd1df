package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import lombok.Getter;
import lombok.Setter;

/** Deletes a post, a reply or a sub-reply. */
@Getter
@Setter
public class DeleteBbsReqData implements JsonTransfer, RequestData {
	private DeleteType type;
	private long shareId;
	private long id;

	/** What is deleted. */
	public enum DeleteType {
		bbs, comment, reply
	}

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "share/delete.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
