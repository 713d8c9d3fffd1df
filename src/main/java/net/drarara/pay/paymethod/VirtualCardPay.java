/*
 * Virtual-card payment through an H5 page. pay either asks the user first, when "needalert" is
 * "Y", or opens "redirecturl" directly. openUrl registers a local VirtualCardPayReceiver before
 * opening WebViewActivity. The static sendResult is the other end: it turns the page's activity
 * result into a local broadcast carrying a JSON string.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.webview.WebViewActivity;

/**
 * 虚拟卡支付方式。打开虚拟卡的H5支付页面，支付结果通过本地广播返回。
 */
public class VirtualCardPay extends AbstractPayMethod {

    /**
     * This action is shared by the sender in sendResult and the receiver registration in openUrl.
     * A LocalBroadcastManager only delivers it within this process.
     */
    public final static String VIRTUAL_CARD_PAY_RESULT_ACTION = "virtualCardPayResultAction";
    public final static String VIRTUAL_CARD_RESULT_DATA = "virtualCardPayResultData";

    static final String tag = VirtualCardPay.class.getSimpleName();

    String appId;
    String accCode;

    public Context mContext;

    /**
     * 发起支付
     *
     * @param context
     * @param payParamStr
     * @param appId
     * @param accCode
     */
    @Override
    public void pay(Context context, String payParamStr, String appId, String accCode) {
        this.mContext = context;
        this.appId = appId;
        this.accCode = accCode;

        LogUtil.d(tag, "发起虚拟卡支付参数--->" + payParamStr);

        JSONObject parseObject = JSONObject.parseObject(payParamStr);
        // 需要弹提示框标识
        String needAlert = parseObject.getString("needalert");
        // 提示框内容
        String alertMsg = parseObject.getString("alertmsg");
        // 虚拟卡支付地址
        final String redirectUrl = parseObject.getString("redirecturl");

        //若需要弹框
        if ("Y".equals(needAlert)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // 设置提示对话框文本内容
            builder.setMessage(alertMsg);
            //按钮：是，打开H5
            builder.setPositiveButton("是", new VirtualCardClickListener(this, redirectUrl));
            //按钮：否，取消支付
            builder.setNeutralButton("否", new VirtualCardCancelListener(this));
            // Not cancelable, so the back key or an outside tap cannot close the dialog without a
            // choice.
            builder.setCancelable(false);
            builder.show();
        }
        //若不需要弹框，则直接打开H5
        else {
            openUrl(redirectUrl);
        }
    }

    /**
     * 打开虚拟卡支付H5页面
     */

    final void openUrl(String url) {
        // TextUtils.isEmpty treats both null and "" as missing and reports
        // VIRTUALCARD_PAY_URL_NULL.
        if (TextUtils.isEmpty(url)) {
            PayResultSender.sendResult(mContext, NCPPayResultStatus.VIRTUALCARD_PAY_URL_NULL, null);
        } else {
            //注册接收虚拟卡支付结果的广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(VIRTUAL_CARD_PAY_RESULT_ACTION);
            // Registered before the page opens, so a result broadcast sent when the page returns
            // has a listener. A new receiver is added on every call.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(new VirtualCardPayReceiver(this), intentFilter);

            LogUtil.d(tag, "打开url：" + url);

            //打开H5页面
            WebViewActivity.open((Activity) mContext, "", url, 5);
        }
    }

    /**
     * 虚拟卡支付结果
     */
    public static void sendResult(Context context, int resultCode, Intent data) {
        LogUtil.d(tag, "虚拟卡支付结果：resultCode=" + resultCode);
        Intent intent = new Intent(VIRTUAL_CARD_PAY_RESULT_ACTION);
        // On RESULT_OK the page's "data" string is forwarded unchanged, which requires data to be
        // non-null.
        if (Activity.RESULT_OK == resultCode) { //用户操作完成
            intent.putExtra(VIRTUAL_CARD_RESULT_DATA, data.getStringExtra("data"));
        } else { //用户操作取消
            // Any other result code builds {"code":"CANCEL","orderNo":...}. The order number comes
            // from the shared AccountStore key, which this class never writes itself.
            JSONObject resultData = new JSONObject();
            resultData.put("code", "CANCEL");
            resultData.put("orderNo", AccountStore.get(context, "xq_drarara_pay_businessno"));
            intent.putExtra(VIRTUAL_CARD_RESULT_DATA, resultData.toJSONString());
        }
        // Delivered only to receivers registered with the same LocalBroadcastManager, such as the
        // one openUrl adds.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
