/*
 * Shows the amount and shop of a scanned QR payment and lets the user confirm it. initViews binds
 * and styles the confirm button, then initData fills the views from the intent's user info and
 * scan result. Same-package listeners reach the private payment methods through the static access
 * methods. The password dialog collects the password, and a startPay overload runs the shared
 * payment task with a callback bound to this activity. User info and the scan result are kept
 * across recreation through saved state.
 */
package cn.drarara.hce.supwisdom;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.util.DensityUtil2;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.supwisdom.widget.dialog.PaymentPasswordDialog;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanCardPayTask;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.Locale;

public class PayConfirmActivity extends HceBaseActivity {
    private TextView amountView;// 支付金额

    private TextView locationView;// 支付地点

    private Button payButton;// 确认支付按钮

    /**
     * Scan result from the intent; it supplies the amount in cents and the shop name.
     */
    ResSupwisdomQrScan qrScanResult;

    UserInfoVo userInfo;

    /**
     * Created on the first showPasswordDialog call and reused afterwards.
     */
    PaymentPasswordDialog passwordDialog;

    /**
     * Created on the first payment and then reused, so it keeps the account, merchant id, token
     * and device id from that first call.
     */
    private SupwisdomQrscanCardPayTask payTask;

    /**
     * 供同包的监听器调用 startPay
     */
    static void accessStartPay(PayConfirmActivity activity, String account, String merchantId, String token,
            String deviceId, String qrCode, int tradeType, String paymentPassword, String orderSeqNo) {
        // Static bridge that lets listener classes in this package reach the private overload; the
        // int tradeType selects the overload that reports through ConfirmPayCallback.
        activity.startPay(account, merchantId, token, deviceId, qrCode, tradeType, paymentPassword, orderSeqNo);
    }

    /**
     * 供同包的监听器调用 startPay
     */
    static void accessStartCardPay(PayConfirmActivity activity, String account, String merchantId, String token,
            String deviceId, String qrCode, String paymentPassword, String orderSeqNo, String payAmount) {
        // Bridge to the String overload, which reports through ConfirmPayCardCallback.
        activity.startPay(account, merchantId, token, deviceId, qrCode, paymentPassword, orderSeqNo, payAmount);
    }

    /**
     * 开始支付
     */
    private void startPay(String account, String merchantId, String token, String deviceId, String qrCode, int tradeType,
            String paymentPassword, String orderSeqNo) {
        // Later calls with different account values still use the task built on the first call.
        if (payTask == null) {
            payTask = new SupwisdomQrscanCardPayTask(this, account, merchantId, token, deviceId);
        }
        showProgressDialog("正在支付，请稍候...", false);
        // Arguments go to execute in this order, together with a new callback bound to this
        // activity.
        payTask.execute(qrCode, paymentPassword, orderSeqNo, tradeType, new ConfirmPayCallback(this));
    }

    /**
     * 显示密码输入对话框
     */
    final void showPasswordDialog(final String account, final String merchantId, final String token, final String deviceId,
            final String qrCode, final String tradeType, final String payAmount, final int tradeTypeInt, final String orderSeqNo) {
        // The confirm listener keeps the arguments of the first call only; later calls just update
        // the trade type and order sequence number before showing the dialog.
        if (passwordDialog == null) {
            passwordDialog = PaymentPasswordDialog.create(this);
            passwordDialog.setConfirmListener(new PasswordConfirmListener(this, account, merchantId, token, deviceId, qrCode, tradeType, payAmount));
            passwordDialog.setCancelListener(new PasswordCancelListener(this));
        }
        passwordDialog.setTradeType(tradeTypeInt);
        passwordDialog.setOrderSeqNo(orderSeqNo);
        passwordDialog.show(userInfo);
    }

    /**
     * 开始支付
     */
    private void startPay(String account, String merchantId, String token, String deviceId, String qrCode, String paymentPassword,
            String orderSeqNo, String payAmount) {
        if (payTask == null) {
            payTask = new SupwisdomQrscanCardPayTask(this, account, merchantId, token, deviceId);
        }
        showProgressDialog("正在支付，请稍候...", false);
        // Same flow as the int overload, but payAmount takes the fourth slot and the card callback
        // reports the result.
        payTask.execute(qrCode, paymentPassword, orderSeqNo, payAmount, new ConfirmPayCardCallback(this));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setTitle(ResourceHelper.getResId(this, "string", "hce_string_supwisdom_popup_pay_confirm"));
        // Expects both extras; the scan result is used right away below.
        userInfo = (UserInfoVo) getIntent().getSerializableExtra("KEY_PARAM_USER_INFO");
        qrScanResult = (ResSupwisdomQrScan)getIntent().getSerializableExtra("key_extra_qrscan");
        // total_amount is in cents: 1250 becomes 12.50 and shows as ¥12.50; the float cast keeps
        // integer division from dropping the fraction.
        amountView.setText(String.format(Locale.CHINA, "¥%.02f", ((float)qrScanResult.getTotal_amount())/100));
        locationView.setText(qrScanResult.getShopname());
    }

    /**
     * 布局
     */
    @Override
    protected int getLayoutId() {
        return ResourceHelper.getResId(this, "layout", "hce_layout_supwisdom_activity_qrpay_confirm");
    }

    /**
     * 初始化界面组件
     */
    @Override
    protected void initViews() {
        super.initViews();
        amountView = (TextView)findViewById(ResourceHelper.getResId(this, "id", "tvPayMoney"));
        locationView = (TextView)findViewById(ResourceHelper.getResId(this, "id", "tvPayLocation"));
        payButton = (Button)findViewById(ResourceHelper.getResId(this, "id", "btnConfirmPay"));
        // setBackground needs API 16; older versions get the same state drawable through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            payButton.setBackground(DensityUtil2.createStateDrawable(this, ResourceHelper.getResId(this, "drawable",
                    "hce_drawable_button_roundedcorners_orange_normal"), ResourceHelper.getResId(this,
                    "drawable", "hce_drawable_button_roundedcorners_orange_pressed"), -1,
                    ResourceHelper.getResId(this, "drawable", "hce_drawable_button_roundedcorners_default_unabled")));
        } else {
            payButton.setBackgroundDrawable(DensityUtil2.createStateDrawable(this, ResourceHelper.getResId(this, "drawable",
                    "hce_drawable_button_roundedcorners_orange_normal"), ResourceHelper.getResId(this,
                    "drawable", "hce_drawable_button_roundedcorners_orange_pressed"), -1,
                    ResourceHelper.getResId(this, "drawable", "hce_drawable_button_roundedcorners_default_unabled")));
        }
        // Text colors follow the button's state, like the background above.
        payButton.setTextColor(DensityUtil2.createColorStateList(getResources().getColor(ResourceHelper.getResId(this, "color",
                "hce_color_supwisdom_white")), getResources().getColor(ResourceHelper.getResId(this, "color",
                "hce_color_supwisdom_white_gray")), 0, Color.parseColor("#DDDDDD")));
        payButton.setOnClickListener(new ConfirmButtonListener(this));
        // Runs last, after the views it writes to are bound.
        initData();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // restore
        if (savedInstanceState.containsKey("KEY_PARAM_USER_INFO")) {
            // Only the fields are restored; text already shown is not refreshed here.
            userInfo = (UserInfoVo) savedInstanceState.getSerializable("KEY_PARAM_USER_INFO");
        }
        if(savedInstanceState.containsKey("key_extra_qrscan")){
            qrScanResult = (ResSupwisdomQrScan) savedInstanceState.getSerializable("key_extra_qrscan");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is saved only when present, and onRestoreInstanceState checks for the key
        // before reading it.
        if (userInfo != null) {
            outState.putSerializable("KEY_PARAM_USER_INFO", userInfo);
        }
        if (qrScanResult != null) {
            outState.putSerializable("key_extra_qrscan", qrScanResult);
        }
    }
}
