/*
 * Bank payment. It logs its inputs, saves "businessno" under the shared query key in AccountStore,
 * and then delegates the real work to the inherited startPayment.
 */
package net.drarara.pay.paymethod;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

/**
 * Description: 银行支付 方式
 */

public class BankPay extends AbstractPayMethod {

    private String appId;
    private String accCode;

    public Context context;

    private final String tag = getClass().getSimpleName();


    @Override
    public void pay(Context context, String payParamStr, String appId, String accCode) {
        this.context = context;
        this.appId = appId;
        this.accCode = accCode;

        LogUtil.d("xq_" + "drarara_pay", tag + ",BankPay goToPay-->payParamStr:" + payParamStr + ",appid:" + appId + ",acccode:" + accCode);

        JSONObject parseObject = JSONObject.parseObject(payParamStr);
        String businessno = parseObject.getString("businessno");
        // 设置支付编码供查询使用
        AccountStore.put(context, "xq_drarara_pay_businessno", businessno);

        // The businessno itself, not the whole JSON, is what startPayment receives.
        this.startPayment(context, businessno, appId, accCode, false);
    }

}
