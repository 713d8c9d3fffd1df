/*
 * Runs the blocking Alipay PayTask call on a worker thread. It reshapes the raw result string into
 * a JSON object with memo, resultStatus and result fields, then posts that object through
 * pay.handler so that AliPayCallbackRunnable delivers it off this thread.
 */
package net.drarara.pay.paymethodnew;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import net.drarara.pay.paymethod.AliPayResult;
import net.drarara.pay.utils.LogUtil;

class AliPayThread extends Thread {

    final AliPay pay;
    final String orderInfo;

    AliPayThread(AliPay pay, final String orderInfo) {
        this.pay = pay;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // pay.context must be an Activity, or the cast fails before payment starts.
        String result = new PayTask((Activity) pay.context).pay(orderInfo, true);// 参数2：开启一个加载等待界面
        LogUtil.d(pay.tag, "支付宝结果参数--->" + result);
        AliPayResult payResult = new AliPayResult(result);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memo", pay.escapeQuotes(payResult.getMemo()));
        jsonObject.put("resultStatus", pay.escapeQuotes(payResult.getResultStatus()));
        jsonObject.put("result", pay.escapeQuotes(payResult.getResult()));
        LogUtil.d(pay.tag, "支付宝结果参数json--->" + jsonObject.toJSONString());
        pay.handler.post(new AliPayCallbackRunnable(this, jsonObject));
    }
}
