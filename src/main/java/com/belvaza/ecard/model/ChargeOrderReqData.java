package com.belvaza.ecard.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import lombok.Setter;

/** Opens a top-up order of the card (its id) for the amount in yuan; the answer is the pay module's order. */
@Setter
public class ChargeOrderReqData extends BaseLoginServiceRequest {
	private String cardId;
	private String money;

	@Override
	protected JSON getDataValue() {
		return new JSONObject().fluentPut("cardId", cardId).fluentPut("money", money);
	}

	@Override
	protected String getServiceData() {
		return "chargeOrder";
	}
}
