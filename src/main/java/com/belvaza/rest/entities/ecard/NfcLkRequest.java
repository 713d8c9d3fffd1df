package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/** Reports how many subsidies the card read over NFC still waits for. */
public class NfcLkRequest extends BaseLoginServiceRequest {
	private final int subsidyCount;

	public NfcLkRequest(int subsidyCount) {
		this.subsidyCount = subsidyCount;
	}

	@Override
	protected JSON getDataValue() {
		return new JSONObject().fluentPut("subsidyCount", subsidyCount);
	}

	@Override
	protected String getServiceData() {
		return "nfcLk";
	}
}
