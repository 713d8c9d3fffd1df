/*
 * Handles the WeChat pay result broadcast. On the matching action it unregisters, marks
 * WXPay.isUnregister, rebuilds a PayResp from the bundle extra, and sends returnKey, errStr,
 * errCode and type to the callback as JSON.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayResp;

import net.drarara.pay.utils.LogUtil;

public class WXPayResultReceiver extends BroadcastReceiver {

    final WXPay wxPay;

    WXPayResultReceiver(WXPay wxPay) {
        this.wxPay = wxPay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.d(wxPay.tag, "WXResultBroadcastReceiver,action--->" + action);
        if (WXPay.wx_pay_result_action.equals(action)) {
            context.unregisterReceiver(this);
            // The flag is static, so every WXPay instance shares it.
            WXPay.isUnregister = true;
            Bundle bundle = intent.getBundleExtra("new.drarara.action.wxpay.broadcast.Extra.data");
            LogUtil.d(wxPay.tag, "微信支付结果--->" + bundle.toString());
            PayResp payResp = new PayResp();
            // The same bundle extra is read again and parsed into PayResp fields.
            payResp.fromBundle(intent.getBundleExtra("new.drarara.action.wxpay.broadcast.Extra.data"));
            JSONObject jsonObject = new JSONObject();
            // An empty or null returnKey or errStr becomes "", so the JSON always carries both
            // keys as strings.
            jsonObject.put("returnKey", TextUtils.isEmpty(payResp.returnKey) ? "" : payResp.returnKey);
            jsonObject.put("errStr", TextUtils.isEmpty(payResp.errStr) ? "" : payResp.errStr);
            jsonObject.put("errCode", payResp.errCode);
            jsonObject.put("type", payResp.getType());
            wxPay.notifyCallback(jsonObject.toJSONString());
        }
    }

}
