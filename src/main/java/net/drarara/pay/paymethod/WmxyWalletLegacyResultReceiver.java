/*
 * Local-broadcast receiver for the wallet payment result. It unregisters itself, parses the JSON
 * in the walletPayResultData extra and branches on its code. "CANCEL" reports a cancel, and
 * "BALANCE_NOT_ENOUGH" reports that status with an empty message. Every other code queries the
 * business result through startPayment with finished false.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

/**
 * 钱包支付结果广播接收器
 */
class WmxyWalletLegacyResultReceiver extends BroadcastReceiver {
	final WmxyWalletPay walletPay;

    WmxyWalletLegacyResultReceiver(WmxyWalletPay walletPay) {
        this.walletPay = walletPay;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
		// Removal goes through LocalBroadcastManager, so it only takes effect if the receiver was
		// registered there. It runs first, so it happens even if the parsing below throws.
		LocalBroadcastManager.getInstance(walletPay.mContext).unregisterReceiver(WmxyWalletLegacyResultReceiver.this);
		String data = intent.getStringExtra("walletPayResultData");
		LogUtil.d(WmxyWalletPay.TAG, "钱包支付结果：" + data);
		JSONObject dataObj = JSONObject.parseObject(data);
		String code = dataObj.getString("code");
		dataObj.getString("orderNo");
		//对钱包支付失败做相应处理，如果未取消且余额不足，则给个提示
		if ("CANCEL".equals(code)) {
			PayResultSender.sendResult(walletPay.mContext, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
		} else if("BALANCE_NOT_ENOUGH".equals(code)) {
			PayResultSender.sendResult(walletPay.mContext, NCPPayResultStatus.BALANCE_NOT_ENOUGH, "", null);
		} else {//查询业务返回支付结果

            // Any code other than the two above, including a missing code, is treated as possibly
            // paid, and the stored business number is queried.
            String businessNo = AccountStore.getString(walletPay.mContext, "xq_drarara_pay_businessno");
            walletPay.startPayment(walletPay.mContext, businessNo, walletPay.appId, walletPay.accCode, false);
		}
	}
}
