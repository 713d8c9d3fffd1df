/*
 * Payment method that opens the URL given in params inside WebViewActivity and waits for the
 * result on a broadcast receiver. The action, extra and URL-extra names are taken from the older
 * paymethod.CMBPay, so both variants share one broadcast and intent contract.
 */
package net.drarara.pay.paymethodnew;

import android.content.Intent;
import android.content.IntentFilter;

import net.drarara.pay.WebViewActivity;
import net.drarara.pay.utils.LogUtil;

/**
 * 招商银行支付
 */
public class CMBPay extends BasePayMethod {

    public static String cmb_pay_result_action = net.drarara.pay.paymethod.CMBPay.ReceiverActionName;
    public static String cmb_pay_result_data = net.drarara.pay.paymethod.CMBPay.ReceiverExtraName;
    public static String cmb_url = net.drarara.pay.paymethod.CMBPay.NCPPayIntentExtraCMBURL;

    @Override
    public void sendResult(String params) {
        //支付，掉起webview打开获取到的url地址
        LogUtil.d(this.tag, "招商一网通支付参数--->" + params);
        CMBPayResultReceiver receiver = new CMBPayResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(cmb_pay_result_action);
        // The receiver is registered before the activity starts, so it is already listening when
        // the page can report.
        this.context.registerReceiver(receiver, filter);
        LogUtil.d(this.tag, "注册一网通支付结果广播");

        Intent intent = new Intent(this.context, WebViewActivity.class);
        // The whole params string is passed as the URL; nothing is parsed here.
        intent.putExtra(cmb_url, params);
        this.context.startActivity(intent);
    }
}
