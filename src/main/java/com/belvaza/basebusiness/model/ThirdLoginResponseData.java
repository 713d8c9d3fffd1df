package com.belvaza.basebusiness.model;

import com.beldatix.mobile.client.ResponseData;

/** Keeps a login answer's text whole: its outcome code is read by the business that asked. */
public class ThirdLoginResponseData implements ResponseData<String> {

	private String text;

	@Override
	public void toObjectFromJson(String jsonData) {
		text = jsonData;
	}

	@Override
	public String getResultData() {
		return text;
	}

	@Override
	public String getResultMessage() {
		return null;
	}

	@Override
	public boolean getResultStatus() {
		return text != null && text.trim().length() > 0;
	}
}
