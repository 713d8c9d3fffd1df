/*
 * Resumes the flow on message 622890 by calling pay.startPayment with the businessNo already held
 * on pay, not one reloaded from AccountStore; every other message reports PAY_ERROR.
 */
package net.drarara.pay.paymethod;

import android.os.Handler;
import android.os.Message;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;

@SuppressWarnings("WeakerAccess")
class MHBPayHandler extends Handler {
    final MHBPay pay;

    MHBPayHandler(MHBPay pay) {
        this.pay = pay;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 622890: {
                pay.startPayment(pay.context,pay.businessNo,pay.appId,pay.accCode,false);
                break;
            }
            default:
                PayResultSender.sendResult(pay.context, NCPPayResultStatus.PAY_ERROR, null);
                break;
        }
    }
}
