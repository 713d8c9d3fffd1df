/*
 * Shows the CCB SDK's synchronous reminder messages as short toasts on pay.context and logs them
 * under pay.tag.
 */
package net.drarara.pay.paymethod;

import android.widget.Toast;

import com.ccb.ccbnetpay.util.SyncMessageReminder;

import net.drarara.pay.utils.LogUtil;

@SuppressWarnings("WeakerAccess")
class CCBMessageListener implements SyncMessageReminder.OnSyncMessageReceivedListener {
    final CCBDragonPay pay;
    CCBMessageListener(CCBDragonPay pay) {
        this.pay = pay;
    }

    @Override
    public void receivedMessage(int msgWhat, String result) {
        // Only codes 1 and 2 are acted on; any other msgWhat is dropped without a log. Code 2 is
        // the one CCBReminderRunnable raises for an empty parameter string.
        switch (msgWhat) {
            case 1:// 相关异常
                LogUtil.d(pay.tag, "相关异常：" + result);
                Toast.makeText(pay.context, result, Toast.LENGTH_SHORT).show();
                break;
            case 2:// 商户url参数为空
                LogUtil.d(pay.tag, "商户url参数串为空");
                Toast.makeText(pay.context, "商户参数串不能为空", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
