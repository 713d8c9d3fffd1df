/*
 * Launches the BestPay client. It registers a BestPayReceiver for ReceiverActionName on the
 * Activity and records "ORDERSEQ" under the shared query key. It then flattens every top-level
 * JSON field into a key=value query string for PaymentTask.pay. The context must be an Activity,
 * because it is cast for both registration and the task.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.bestpay.app.PaymentTask;

import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

/**
 * Description: 翼支付 方式
 */

public class BestPay extends AbstractPayMethod {

    String appId;
    String accCode;

    final String tag = getClass().getSimpleName();
    static public String ReceiverActionName = "new.drarara.action.bestpay.broadcast.result";
    static public String ReceiverExtraName = "new.drarara.action.bestpay.broadcast.Extra.code";
    /**
     * Static, so every pay call overwrites the one shared reference with a fresh receiver.
     */
    static public BestPayReceiver receiver;


    /**
     * 调起翼支付客户端
     *
     * @param context
     * @param payParamStr
     */
    @Override
    public void pay(Context context, String payParamStr, String appId, String accCode) {
        this.appId = appId;
        this.accCode = accCode;

        LogUtil.d("xq_" + "drarara_pay", tag + ",bestpay goToPay-->payParamStr:" + payParamStr + ",appid:" + appId + ",acccode:" + accCode);


        // 注册翼支付广播
        receiver = new BestPayReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ReceiverActionName);//添加接收广播的事件
        ((Activity) context).registerReceiver(receiver, intentFilter);//注册广播
        LogUtil.d("xq_" + "drarara_pay", tag + ",注册翼支付结果广播");

        // 调用翼支付
        PaymentTask payTask = new PaymentTask((Activity) context);
        StringBuffer payParam = new StringBuffer();

        JSONObject parseObject = JSONObject.parseObject(payParamStr);
        // 设置支付编码供查询使用
        AccountStore.put(context, "xq_drarara_pay_businessno", parseObject.getString("ORDERSEQ"));

        // Keys come in whatever order keySet yields, and values are appended through their string
        // form. Example: {"A":"1","B":"2"} builds "A=1&B=2&".
        for (Object key : parseObject.keySet()) {
            payParam.append(key).append("=").append(parseObject.get(key)).append("&");
        }
        // Drops the trailing "&". At least one key is needed, because with an empty object
        // length()-1 is -1 and deleteCharAt throws.
        payTask.pay(payParam.deleteCharAt(payParam.length() - 1).toString());

        // deleteCharAt changed the buffer in place, so the logged string no longer has the
        // trailing "&".
        LogUtil.d("xq_" + "drarara_pay", tag + ",请求参数：" + payParam.toString());
        LogUtil.d("xq_" + "drarara_pay", tag + ",=========================发起翼支付=========================");
    }
}
