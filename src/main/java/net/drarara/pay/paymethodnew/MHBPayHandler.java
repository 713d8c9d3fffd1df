/*
 * Maps messages from the MHB payment to a result string: a what value of 622890 becomes "2", and
 * every other what value becomes "1".
 */
package net.drarara.pay.paymethodnew;

import android.os.Handler;
import android.os.Message;

import net.drarara.pay.utils.LogUtil;

class MHBPayHandler extends Handler {

    final MHBPay mhbPay;

    MHBPayHandler(MHBPay mhbPay) {
        this.mhbPay = mhbPay;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 622890: // 支付成功
                LogUtil.d(mhbPay.tag, "和包支付结果--->成功");
                mhbPay.notifyCallback("2");
                break;
            default:
                LogUtil.d(mhbPay.tag, "和包支付结果--->失败");
                // Any unrecognised message reports "1", not only explicit failures.
                mhbPay.notifyCallback("1");
                break;
        }
    }
}
