/*
 * Base for payment methods that starts the business query after a payment. startPayment picks
 * NewPaymentBusiness or LegacyPaymentBusiness from the global DrararaPay.isNewPayment flag, builds
 * it with the same five arguments and starts it.
 */
package net.drarara.pay.paymethod.base;

import android.content.Context;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.business.LegacyPaymentBusiness;
import net.drarara.pay.business.NewPaymentBusiness;

/**
 * 抽象支付方式，根据支付模式启动相应的支付业务
 */
public abstract class AbstractPayMethod implements PayMethod {
	private final String tag = "AbstractPayMethod";

	public void startPayment(Context context, String businessNo, String appId, String accCode, boolean finished) {
		// The flag is read on every call, so a change affects the next query and not one already
		// started.
		if (DrararaPay.isNewPayment) {
			NewPaymentBusiness paymentBusiness = new NewPaymentBusiness(context, businessNo, appId, accCode, finished);
			paymentBusiness.start();
		} else {
			LegacyPaymentBusiness paymentBusiness = new LegacyPaymentBusiness(context, businessNo, appId, accCode, finished);
			paymentBusiness.start();
		}
	}

}
