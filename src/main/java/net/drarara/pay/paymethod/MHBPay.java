/*
 * Pays through the 和包 client using IPOSUtils. When the client APK is present, it wraps "order_no"
 * in ORDERSESSION tags and calls iPay with MHBPayHandler, which is built with this instance.
 * Otherwise it reports MHBPAY_UNINSTALL.
 */
package net.drarara.pay.paymethod;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.hisun.b2c.api.core.IPOSUtils;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;

/**
 * Description: 和包 方式
 */

public class MHBPay extends AbstractPayMethod {

    Context context;

    String appId;
    String accCode;

    private final String tag2 = getClass().getSimpleName();
    /**
     * Unlike the other pay methods, the business number is kept only in this field, not in
     * AccountStore. It stays "" until a pay call reaches the parse.
     */
    String businessNo = "";

    @Override
    public void pay(Context context, String payParamStr, String appId, String accCode) {
        this.context = context;
        this.appId = appId;
        this.accCode = accCode;

        LogUtil.d("xq_" + "drarara_pay", tag2 + ",mhbpay goToPay-->payParamStr:" + payParamStr + ",appid:" + appId + ",acccode:" + accCode);

        // A new IPOSUtils is created on every call and replaces the previous one.
        posUtils = new IPOSUtils(this.context);
        if (posUtils.isAPKFileExist()) {
            JSONObject parseObject = JSONObject.parseObject(payParamStr);

            String orderNo = parseObject.getString("order_no");
            // 设置支付编码供查询使用
            businessNo = parseObject.getString("business_no");

            // 调用和包API发起支付
            String orderStr = "<ORDERSESSION>" + orderNo + "</ORDERSESSION>";
            posUtils.iPay(orderStr, 622890, handler);
            LogUtil.d("xq_" + "drarara_pay", tag2 + ",=========================调起和包=========================");
        } else {
            PayResultSender.sendResult(context, NCPPayResultStatus.MHBPAY_UNINSTALL, null);
        }
    }

    /**
     * Field initializers run at construction in textual order, so handler exists before pay runs
     * even though it is declared below it.
     */
    private Handler handler = new MHBPayHandler(this);
    private IPOSUtils posUtils;

}
