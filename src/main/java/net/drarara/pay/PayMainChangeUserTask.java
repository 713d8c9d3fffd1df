/*
 * Runnable that switches the paying account and, when that succeeds, reloads the payment methods.
 * It reads app_id from the static PayMainActivity.orderParams and calls business.changeUser. It
 * then either returns quietly on false, reports a failure status through PayResultSender, or calls
 * loadPayWays.
 */
package net.drarara.pay;

import java.text.ParseException;

import net.drarara.pay.business.PayException;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.model.AccountInfo;
import net.drarara.pay.utils.LogUtil;

/**
 * 切换用户
 * 
 */
class PayMainChangeUserTask implements Runnable {
    final PayMainActivity activity;
    final AccountInfo accountInfo;

    PayMainChangeUserTask(PayMainActivity paramPayMainActivity, AccountInfo accountInfo) {
        this.activity = paramPayMainActivity;
        this.accountInfo = accountInfo;
    }

    public void run() {
        try {
            // String.valueOf turns a missing app_id into the text "null" rather than throwing.
            String app_id = String.valueOf(PayMainActivity.orderParams.get("app_id"));
            // A false result means the account was not switched and no result is sent, so the
            // activity stays open without reloading its payment methods.
            if (!this.activity.business.changeUser(app_id, accountInfo))
                return;
        } catch (PayException e) {
            // A PayException carries its own status, which is reported as is and finishes the
            // activity.
            PayResultSender.sendResult(activity, e.getStatus(), null);
            return;
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtil.d(this.activity.logTag, "交换用户返回结果解析异常--->" + e.getMessage());
            PayResultSender.sendResult(activity, NCPPayResultStatus.CHANGEUSER_EXCEPTION, null);
            return;
        }
        this.activity.loadPayWays();
    }
}
