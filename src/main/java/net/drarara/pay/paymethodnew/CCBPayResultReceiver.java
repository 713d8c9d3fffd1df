/*
 * Receives the CCB result or cancel broadcast and forwards it to CCBDragonPay. A result passes its
 * data string through, and a cancel is reported as an empty string.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.drarara.pay.utils.LogUtil;

class CCBPayResultReceiver extends BroadcastReceiver {

    final CCBDragonPay dragonPay;

    CCBPayResultReceiver(CCBDragonPay dragonPay) {
        this.dragonPay = dragonPay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregisters before checking the action, so whatever broadcast arrives first ends
        // listening, even if it matches neither action.
        context.unregisterReceiver(this);
        if ("action_ccb_pay_result".equals(intent.getAction())) {
            String data = intent.getStringExtra("arg_ccb_pay_data");
            LogUtil.d(dragonPay.tag, "收到龙支付结果：" + data);
            dragonPay.notifyCallback(data);
        } else if ("sdk_cancel_finish_action".equals(intent.getAction())) {
            LogUtil.d(dragonPay.tag, "收到龙支付取消支付通知");
            String data = intent.getStringExtra("sdkremind");
            LogUtil.d(dragonPay.tag, "收到龙支付结果：" + data);
            LogUtil.d(dragonPay.tag, "取消支付，返回空字符串");
            dragonPay.notifyCallback("");
        }
    }
}
