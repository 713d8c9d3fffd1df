package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

import java.util.List;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/** Replies to a post, or to a floor, with text and images sent as the upload's "photos" parts. */
@Getter
@Setter
public class ReplayBbsStringAndimageRequest implements JsonTransfer, RequestData {
	private long shareId;
	private long replyId;
	private String content;
	private ArrayList<String> imagePath;

	@Override
	@JSONField(serialize = false)
	public String getRequestMethod() {
		return "share/reply.action";
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
