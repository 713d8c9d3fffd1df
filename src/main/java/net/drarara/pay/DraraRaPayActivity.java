package net.drarara.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethodnew.PayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.ThreadUtil;

/**
 * 新支付方式（paymethodnew）的宿主：交换用户后调起 extra "payway"（paymethodnew中的类名，如AliPay）并传入
 * extra "params"；渠道的原始结果以 RESULT_OK 和 "data" 返回。
 */
public class DraraRaPayActivity extends Activity {
	public static final String EXTRA_PAYWAY = "payway";
	public static final String EXTRA_PARAMS = "params";

	PayMethod payMethod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThreadUtil.execute(new ChangeUserRunnable(this));
	}

	/** 交换用户成功后在主线程调起支付 */
	final void pay() {
		String payway = getIntent().getStringExtra(EXTRA_PAYWAY);
		try {
			payMethod = (PayMethod) Class.forName(PayMethod.class.getPackage().getName() + "." + payway)
					.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			LogUtil.d("DraraRaPayActivity", "不支持的支付方式：" + payway);
			new PayResultCallback(this).onResult(NCPPayResultStatus.PAYPAY_UNSUPPORT.errStr());
			return;
		}
		payMethod.setContext(this);
		payMethod.setCallback(new PayResultCallback(this));
		NCPPayResultStatus status = payMethod.getResultStatus();
		if (status != NCPPayResultStatus.SUCCESS) {
			new PayResultCallback(this).onResult(status.errStr());
			return;
		}
		payMethod.sendResult(getIntent().getStringExtra(EXTRA_PARAMS));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000) {
			sendBroadcast(new Intent(net.drarara.pay.paymethodnew.BestPay.best_pay_result_action)
					.putExtra(net.drarara.pay.paymethodnew.BestPay.best_pay_result_data, resultCode));
		} else if (requestCode == 4) {
			net.drarara.pay.paymethodnew.WmxyWalletPay.sendResult(this, resultCode, data);
		} else if (requestCode == 5) {
			net.drarara.pay.paymethodnew.VirtualCardPay.sendResult(this, resultCode, data);
		}
	}
}
