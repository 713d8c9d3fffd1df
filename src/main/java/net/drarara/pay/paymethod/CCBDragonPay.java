/*
 * Starts CCB Dragon Pay. It saves "business_no" under the shared query key, then takes
 * "DragonPayParam" from the JSON string nested under "ccb_params". A CCBDragonPayReceiver is
 * registered for both the pay-result and SDK-cancel actions. A progress dialog is shown, and a
 * CCBPayRunnable thread gets the parameter, the context and the dialog. The handler and sync
 * listener are created along with the instance.
 */
package net.drarara.pay.paymethod;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.ccb.ccbnetpay.dialog.CCBProgressDialog;
import com.ccb.ccbnetpay.util.SyncMessageReminder;

import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

/**
 * Description: 建行 方式
 */

public class CCBDragonPay extends AbstractPayMethod {


    protected final String tag = this.getClass().getSimpleName();

    public static final String action_ccb_pay_result = "action_ccb_pay_result";
    public static final String arg_ccb_pay_data = "arg_ccb_pay_data";

    public static final String action_sdk_cancel_finish_action = "sdk_cancel_finish_action";
    public static final String arg_sdk_cancel_remind = "sdkremind";

    String appId;
    String accCode;
    Context context;


    /**
     * 调起建行龙支付客户端
     *
     * @param context
     * @param payParamStr
     */
    @Override
    public void pay(Context context, String payParamStr, String appId, String accCode) {
        this.context = context;
        this.appId = appId;
        this.accCode = accCode;

        LogUtil.d("xq_" + "drarara_pay", tag + ",CCBDragon goToPay-->payParamStr:" + payParamStr + ",appid:" + appId + ",acccode:" + accCode);

        JSONObject parseObject = JSONObject.parseObject(payParamStr);
        // 设置支付编码供查询使用
        AccountStore.put(context, "xq_drarara_pay_businessno", parseObject.getString("business_no"));

        String ccb_params = parseObject.getString("ccb_params");
        // "ccb_params" is itself a JSON string, so it is parsed a second time.
        JSONObject parameters = JSONObject.parseObject(ccb_params);

        String param = parameters.getString("DragonPayParam");
        LogUtil.d(tag, "调起建行龙支付，参数："+param);

        //注册建行龙支付广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action_ccb_pay_result);//添加接收广播的事件
        intentFilter.addAction(action_sdk_cancel_finish_action);
        // Context.RECEIVER_NOT_EXPORTED exists from API 33 and limits delivery to broadcasts from
        // this app. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(new CCBDragonPayReceiver(this), intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // A new receiver is registered on every pay call, and this class keeps no reference to
            // it.
            context.registerReceiver(new CCBDragonPayReceiver(this), intentFilter);//注册广播
        }
        LogUtil.d(tag, "注册建行龙支付结果广播接收");

        // 创建等待对话框
        CCBProgressDialog pd = new CCBProgressDialog(context);
        // 显示等待对话框
        if (!pd.isShowing()) {
            pd.showDialog();
        }

        // 线程中调用建行龙支付方法
        new Thread(new CCBPayRunnable(this, param, context, pd)).start();
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object. That
     * thread must therefore have a Looper, such as the main thread.
     */
    Handler handler = new Handler();
    /**
     * Field initializers run at construction, so this listener is bound to this instance before
     * pay is ever called.
     */
    SyncMessageReminder.OnSyncMessageReceivedListener syncListener = new CCBMessageListener(this);
}
