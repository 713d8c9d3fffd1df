/*
 * Waits for one BestPay result broadcast, then either reports a cancel or resumes the flow through
 * pay.startPayment. It uses the business number saved under the shared "xq_drarara_pay_businessno"
 * key. It unregisters itself from the delivering context as soon as a matching action arrives, so
 * each registration handles only one result.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
class BestPayReceiver extends BroadcastReceiver {
    final BestPay pay;

    BestPayReceiver(BestPay pay) {
        this.pay = pay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.d("xq_drarara_pay", "BestPayResultBroadcastReceiver,action--->" + action);
        // Broadcasts with any other action are only logged, and the receiver stays registered.
        if (BestPay.ReceiverActionName.equals(action)) {
            LogUtil.d("xq_drarara_pay", "BestPayResultBroadcastReceiver,Activity=" + context);
            context.unregisterReceiver(this);
            LogUtil.d("xq_drarara_pay", "BestPayResultBroadcastReceiver,---unregisterReceiver------------");

            // A missing extra yields -99999, which is nonzero, so it takes the startPayment path
            // with true rather than the cancel path; only exactly 0 counts as a cancel.
            int payCode = intent.getIntExtra(BestPay.ReceiverExtraName, -99999);
            LogUtil.d("xq_drarara_pay", pay.tag + ",翼支付结果回调code:" + payCode);
            if (payCode == 0)
                PayResultSender.sendResult(context, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
            else {
                String bizNo = AccountStore.load(context, "xq_drarara_pay_businessno");
                pay.startPayment(context, bizNo, pay.appId, pay.accCode, true);
            }
        }
    }
}
