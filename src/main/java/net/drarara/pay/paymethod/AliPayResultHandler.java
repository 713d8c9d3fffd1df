/*
 * Turns the raw result string that AliPayTask sends as message 1 into a payment outcome. It runs
 * on the thread whose Looper this Handler was created on. AliPayResult parses the string. Status
 * "9000" reloads the business number saved under the shared "xq_drarara_pay_businessno" key and
 * passes it to pay.startPayment with false as the last argument. Statuses "8000" and "6001" are
 * reported through PayResultSender as ALIPAY_INPROCESS and PAYERROR_BYCANCEL, and any other status
 * as ALIPAY_ERROR.
 */
package net.drarara.pay.paymethod;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
class AliPayResultHandler extends Handler {
    final AliPay pay;

    AliPayResultHandler(AliPay pay) {
        this.pay = pay;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj must be a String, as AliPayTask sets it; any other type makes this cast
                // throw ClassCastException.
                AliPayResult payResult = new AliPayResult((String) msg.obj);

                String resultInfo = payResult.getResult();
                //支付宝支付结果状态码
                String resultStatus = payResult.getResultStatus();
                LogUtil.d("xq_drarara_pay",pay.tag+",支付宝支付结果code="
                        + resultStatus + ",支付宝支付memo="
                        + payResult.getMemo() + ",支付宝支付result=" + resultInfo);
                // TextUtils.equals accepts null, so a missing status matches none of the codes and
                // ends in the ALIPAY_ERROR branch.
                if (TextUtils.equals(resultStatus, "9000")) {// 支付宝显示成功
                    LogUtil.d("xq_drarara_pay",pay.tag+",支付宝支付成功");
                    String bizNo = AccountStore.load(pay.context, "xq_drarara_pay_businessno");
                    pay.startPayment(pay.context,bizNo,pay.appId,pay.accCode,false);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    LogUtil.d("xq_drarara_pay",pay.tag+",支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，" +
                            "最终交易是否成功以服务端异步通知为准（小概率状态）");
                    PayResultSender.sendResult(pay.context, NCPPayResultStatus.ALIPAY_INPROCESS, null);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    LogUtil.d("xq_drarara_pay",pay.tag+",用户取消支付宝支付");
                    PayResultSender.sendResult(pay.context, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
                } else {
                    LogUtil.d("xq_drarara_pay",pay.tag+",支付宝支付失败");
                    PayResultSender.sendResult(pay.context, NCPPayResultStatus.ALIPAY_ERROR, null);
                }
                break;
            }
            // Other what values are ignored and report nothing.
            default:
                break;
        }
    }
}
