/*
 * Turns CCB SDK sync messages into log lines and short toasts on the dragon pay context. Type 1
 * shows the SDK's own text, type 2 shows a fixed empty-parameters warning, and any other type is
 * ignored.
 */
package net.drarara.pay.paymethodnew;

import android.widget.Toast;

import com.ccb.ccbnetpay.util.SyncMessageReminder;

import net.drarara.pay.utils.LogUtil;

class CCBMessageListener implements SyncMessageReminder.OnSyncMessageReceivedListener {

    final CCBDragonPay dragonPay;

    CCBMessageListener(CCBDragonPay dragonPay) {
        this.dragonPay = dragonPay;
    }

    @Override
    public void receivedMessage(int messageType, String param) {
        switch (messageType) {
            case 1: // 相关异常
                LogUtil.d(dragonPay.tag, "相关异常：" + param);
                // param is shown unchanged as the toast text.
                Toast.makeText(dragonPay.getContext(), param, Toast.LENGTH_SHORT).show();
                break;
            case 2: // 商户url参数串为空
                LogUtil.d(dragonPay.tag, "商户url参数串为空");
                Toast.makeText(dragonPay.getContext(), "商户参数串不能为空", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
