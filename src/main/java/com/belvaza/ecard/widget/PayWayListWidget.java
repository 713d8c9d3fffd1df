package com.belvaza.ecard.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.ThirdOrderReqData;
import com.belvaza.ecard.order.ChargeOrder;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.ui.activity.ecard.PayWayAdapter;
import com.quanotra.MobileCampus.zzu.R;

/**
 * The charge dialog's first page: the order's pay ways, as the server lists them in the order's detail; a
 * way's select icon chooses it for the charge order and confirms.
 */
public class PayWayListWidget extends LinearLayout implements View.OnClickListener {

	public interface OnPayWayListener {
		void onConfirm();

		void onCancel();
	}

	private final PayWayAdapter adapter;
	private String orderId;
	private ChargeOrder chargeOrder;
	private OnPayWayListener listener;

	public PayWayListWidget(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		TextView title = new TextView(context);
		title.setText("选择支付方式");
		addView(title);
		ListView list = new ListView(context);
		list.setId(R.id.lv_order_payways);
		adapter = new PayWayAdapter(context);
		adapter.setSelectClickListener(this);
		list.setAdapter(adapter);
		addView(list);
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
		ThirdOrderReqData request = new ThirdOrderReqData("thirdOrderDetail", orderId);
		BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).request(request.getRequestMethod(), null,
				request.toJsonString(), new TextTaskCallback<DefaultPayResResult>() {
					@Override
					protected ResponseData<DefaultPayResResult> createResponseData(String text) {
						return new DefaultPayResponseData();
					}

					@Override
					protected void success(DefaultPayResResult result) {
						adapter.setData(JSONObject.parseObject(result.getData()).getJSONArray("payWays").toJavaList(ThirdPayWay.class));
					}
				});
	}

	public void setChargeOrder(ChargeOrder chargeOrder) {
		this.chargeOrder = chargeOrder;
	}

	public ChargeOrder getChargeOrder() {
		return chargeOrder;
	}

	public void setOnPayWayListener(OnPayWayListener listener) {
		this.listener = listener;
	}

	/** Nothing on this page waits for an answer, so back may always leave it. */
	public boolean canGoBack() {
		return true;
	}

	@Override
	public void onClick(View v) {
		chargeOrder.choose(orderId, adapter.getItem((Integer) v.getTag()));
		listener.onConfirm();
	}
}
