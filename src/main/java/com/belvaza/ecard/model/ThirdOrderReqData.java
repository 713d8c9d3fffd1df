package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * A request about a top-up order paid by a third-party pay way: its detail (steps and pay ways), the order
 * to pay it with the pay module, or its pay status ("success" once paid).
 */
public class ThirdOrderReqData extends BaseLoginServiceRequest {
	private final String orderNo;

	public ThirdOrderReqData(String service, String orderNo) {
		setService(service);
		this.orderNo = orderNo;
	}

	@Override
	protected JSON getDataValue() {
		return new JSONObject().fluentPut("orderNo", orderNo);
	}

	@Override
	protected String getServiceData() {
		return getService();
	}
}
