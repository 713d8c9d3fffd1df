package net.drarara.pay.business;

import android.content.Context;

/**
 * 新支付模式（DrararaPay.isNewPayment）的支付结果查询，与旧模式用同一个查询接口。
 */
public class NewPaymentBusiness extends LegacyPaymentBusiness {

	public NewPaymentBusiness(Context context, String businessNo, String appId, String accCode, boolean finished) {
		super(context, businessNo, appId, accCode, finished);
	}
}
