package net.drarara.pay.paymethod.base;

import android.content.Context;

/**
 * 一种支付方式：拿预支付返回的pay_params调起支付。
 */
public interface PayMethod {
	void pay(Context context, String payParamStr, String appId, String accCode);
}
