/*
 * Payment method that registers a CCBPayResultReceiver for both the result action and the SDK
 * cancel-finish action, then shows a CCB progress dialog. It runs the payment on a background
 * thread through CCBPayRunnable, which receives the dialog. The string constants are the action
 * and extra names shared with that receiver. syncListener is a CCBMessageListener built with this
 * instance and held as a field.
 */
package net.drarara.pay.paymethodnew;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.ccb.ccbnetpay.dialog.CCBProgressDialog;
import com.ccb.ccbnetpay.util.SyncMessageReminder;

import net.drarara.pay.utils.LogUtil;

/**
 * 建行龙支付
 */
public class CCBDragonPay extends BasePayMethod {

    public static final String action_ccb_pay_result = "action_ccb_pay_result";
    public static final String arg_ccb_pay_data = "arg_ccb_pay_data";

    public static final String arg_sdk_cancel_remind = "sdkremind";

    public static final String action_sdk_cancel_finish_action = "sdk_cancel_finish_action";

    Handler handler = new Handler();

    SyncMessageReminder.OnSyncMessageReceivedListener syncListener = new CCBMessageListener(this);

    @Override
    public void sendResult(String params) {

        IntentFilter filter = new IntentFilter();
        filter.addAction(action_ccb_pay_result);
        filter.addAction(action_sdk_cancel_finish_action);
        // From API 33 on, the three-argument overload with RECEIVER_NOT_EXPORTED is used, so only
        // broadcasts from this app reach the receiver. Older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(new CCBPayResultReceiver(this), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(new CCBPayResultReceiver(this), filter);
        }
        LogUtil.d(this.tag, "注册建行龙支付结果广播接收");
        //支付
        LogUtil.d(this.tag, "调起建行龙支付，参数：" + params);

        CCBProgressDialog progressDialog = new CCBProgressDialog(getContext());
        // The dialog is shown only if it is not already showing.
        if (!progressDialog.isShowing()) {
            progressDialog.showDialog();
        }

        CCBPayRunnable pay = new CCBPayRunnable(this, params, progressDialog);
        // The payment call runs off the calling thread, and the dialog is passed along instead of
        // being closed here.
        new Thread(pay).start();
    }
}
