/*
 * Starts an Alipay payment. It reads "alipayparam" from the JSON argument and saves "businessno"
 * under the shared query key in AccountStore. It then hands the parameter to an AliPayTask thread
 * built with this instance and the context. The result handler is created together with the
 * instance and passed this.
 */
package net.drarara.pay.paymethod;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

/**
 * Description: 支付宝支付 方式
 */

public class AliPay extends AbstractPayMethod {

    String appId;
    String accCode;

    public Context context;

    final String tag = getClass().getSimpleName();
    Handler handler = new AliPayResultHandler(this);



    /**
     * 调起支付宝客户端
     *
     * @param context
     * @param payParamStr
     */
    @Override
    public void pay(final Context context, String payParamStr, String appId, String accCode) {
        this.context = context;
        this.appId = appId;
        this.accCode = accCode;
        JSONObject parseObject = JSONObject.parseObject(payParamStr);
        String alipayparam = parseObject.getString("alipayparam");
        LogUtil.d("xq_" + "drarara_pay", tag + ",发起支付宝参数--->" + alipayparam);
        // 设置支付编码供查询使用
        AccountStore.put(context, "xq_drarara_pay_businessno", parseObject.getString("businessno"));


        // 在新线程中发起支付
        Thread payThread = new AliPayTask(this, context, alipayparam);
        payThread.start();
    }
}
