package com.belvaza.ecard.order;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.ecard.model.ThirdOrderReqData;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;

/**
 * A top-up order paid in the charge dialog: the card, the order's parameters for the server and the pay way
 * chosen. Sent with the card's password, the server answers the pay module's order, which goes to the top-up
 * screen (its pay-success broadcast with "order" and "money") to be paid there; a wrong password is refused.
 */
public class ChargeOrder {

	/** The outcome of a send: true once the order went on to the top-up screen, false when refused. */
	public interface OnSentListener {
		void onSent(boolean sent);
	}

	private final Context context;
	private final Card_Modle card;
	private final String sendParamToServer;
	private String orderId;
	private ThirdPayWay payWay;

	public ChargeOrder(Context context, Card_Modle card, String sendParamToServer) {
		this.context = context;
		this.card = card;
		this.sendParamToServer = sendParamToServer;
	}

	public void choose(String orderId, ThirdPayWay payWay) {
		this.orderId = orderId;
		this.payWay = payWay;
	}

	public void send(final String password, final OnSentListener listener) {
		final JSONObject params = JSONObject.parseObject(sendParamToServer);
		ThirdOrderReqData request = new ThirdOrderReqData("chargeOrderPay", orderId) {
			@Override
			protected JSON getDataValue() {
				return ((JSONObject) super.getDataValue()).fluentPut("params", params).fluentPut("cardId", card.getId())
						.fluentPut("gateway_name", payWay.getGateway_name()).fluentPut("password", password);
			}
		};
		BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).request(request.getRequestMethod(), null,
				request.toJsonString(), new TextTaskCallback<DefaultPayResResult>() {
					@Override
					protected ResponseData<DefaultPayResResult> createResponseData(String text) {
						return new DefaultPayResponseData();
					}

					@Override
					protected void success(DefaultPayResResult result) {
						context.sendBroadcast(new Intent(EcardChargePayJineActivity.BROADCAST_ACTION_PAY_SUCCESS)
								.setPackage(context.getPackageName()).putExtra("order", result.getData())
								.putExtra("money", params.getString("money")));
						listener.onSent(true);
					}

					@Override
					protected void failed(String message) {
						super.failed(message);
						listener.onSent(false);
					}
				});
	}
}
