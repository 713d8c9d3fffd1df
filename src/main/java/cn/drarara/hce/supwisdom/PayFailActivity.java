/*
 * Shows a failed QR payment with its amount, shop and the message from the scan result, and offers
 * cancel and retry buttons. As on the confirm screen, initViews binds the views and listeners and
 * then initData fills them from the intent. Listeners reach the private payment methods through
 * the static access methods. The password dialog collects input, and each startPay overload runs a
 * shared payment task with a callback for this screen. User info and the scan result are kept
 * across recreation through saved state.
 */
package cn.drarara.hce.supwisdom;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.base.HceBaseActivity;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.supwisdom.widget.dialog.PaymentPasswordDialog;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQrscanCardPayTask;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.Locale;

public class PayFailActivity extends HceBaseActivity {
    PaymentPasswordDialog passwordDialog;

    private TextView amountView;

    private TextView locationView;

    /**
     * Shows retmsg from the scan result.
     */
    TextView errorView;

    private Button cancelButton;

    private Button retryButton;

    UserInfoVo userInfo;

    ResSupwisdomQrScan qrScanResult;

    /**
     * Built on the first payment and reused with that call's account, merchant id, token and
     * device id.
     */
    private SupwisdomQrscanCardPayTask payTask;

    /**
     * 供同包的监听器调用 startPay
     */
    static void accessStartPay(PayFailActivity activity, String account, String merchantId, String token,
            String deviceId, String qrCode, int tradeType, String payAmount, String orderSeqNo) {
        // Bridge for listeners in this package; the int tradeType overload reports through
        // FailPayCallback.
        activity.startPay(account, merchantId, token, deviceId, qrCode, tradeType, payAmount, orderSeqNo);
    }

    /**
     * 供同包的监听器调用 startPay
     */
    static void accessStartCardPay(PayFailActivity activity, String account, String merchantId, String token,
            String deviceId, String qrCode, String payAmount, String orderSeqNo, String tradeTypeInt) {
        // Bridge to the String overload, which reports through FailPayCardCallback.
        activity.startPay(account, merchantId, token, deviceId, qrCode, payAmount, orderSeqNo, tradeTypeInt);
    }

    /**
     * 开始支付
     */
    private void startPay(String account, String merchantId, String token, String deviceId, String qrCode, int tradeType,
            String payAmount, String orderSeqNo) {
        if (payTask == null) {
            payTask = new SupwisdomQrscanCardPayTask(this, account, merchantId, token, deviceId);
        }
        showProgressDialog("正在支付，请稍候...", false);
        // Arguments go to execute in the order received, with a callback bound to this activity.
        payTask.execute(qrCode, payAmount, orderSeqNo, tradeType, new FailPayCallback(this));
    }

    /**
     * 显示密码输入对话框
     */
    final void showPasswordDialog(final String account, final String merchantId, final String token, final String deviceId,
            final String qrCode, final String tradeType, final String payAmount, final int tradeTypeInt, final String orderSeqNo) {
        // The dialog is built once and its confirm listener keeps the first call's arguments; the
        // trade type and order sequence number are refreshed on every call.
        if (passwordDialog == null) {
            passwordDialog = PaymentPasswordDialog.create(this);
            passwordDialog.setConfirmListener(new FailPasswordConfirmListener(this, account, merchantId, token, deviceId, qrCode, tradeType, payAmount));
            passwordDialog.setCancelListener(new FailPasswordCancelListener(this));
        }
        passwordDialog.setTradeType(tradeTypeInt);
        passwordDialog.setOrderSeqNo(orderSeqNo);
        passwordDialog.show(userInfo);
    }

    /**
     * 开始支付
     */
    private void startPay(String account, String merchantId, String token, String deviceId, String qrCode, String payAmount,
            String orderSeqNo, String tradeTypeInt) {
        if (payTask == null) {
            payTask = new SupwisdomQrscanCardPayTask(this, account, merchantId, token, deviceId);
        }
        showProgressDialog("正在支付，请稍候...", false);
        // Same flow as the int overload, with the last String in the fourth slot and the card
        // callback.
        payTask.execute(qrCode, payAmount, orderSeqNo, tradeTypeInt, new FailPayCardCallback(this));
    }

    private void initData() {

        setTitle(ResourceHelper.getResId(this, "string", "hce_string_supwisdom_popup_pay_fail"));

        userInfo = (UserInfoVo) getIntent().getSerializableExtra("KEY_PARAM_USER_INFO");
        qrScanResult = (ResSupwisdomQrScan)getIntent().getSerializableExtra("key_extra_qrscan");

        // Expects key_extra_qrscan in the intent; the amount is in cents, so 990 shows as ¥9.90.
        amountView.setText(String.format(Locale.CHINA, "¥%.02f", ((float)qrScanResult.getTotal_amount())/100));
        locationView.setText(qrScanResult.getShopname());
        errorView.setText(qrScanResult.getRetmsg());
    }

    /**
     * 布局
     */
    @Override
    protected int getLayoutId() {
        return ResourceHelper.getResId(this, "layout", "hce_layout_supwisdom_activity_qrpay_fail");
    }

    /**
     * 初始化所有组件
     */
    @Override
    protected void initViews() {
        super.initViews();
        amountView = (TextView)findViewById(ResourceHelper.getResId(this, "id", "tvPayMoney"));
        locationView = (TextView)findViewById(ResourceHelper.getResId(this, "id", "tvPayLocation"));
        errorView = (TextView)findViewById(ResourceHelper.getResId(this, "id", "tvErrorMessage"));
        cancelButton = (Button)findViewById(ResourceHelper.getResId(this, "id", "btnCanclePay"));
        // Both buttons get listeners before initData runs, and initData needs the text views bound
        // above.
        cancelButton.setOnClickListener(new CancelPayListener(this));
        retryButton = (Button)findViewById(ResourceHelper.getResId(this, "id", "btnRePay"));
        retryButton.setOnClickListener(new RetryPayListener(this));
        initData();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // restore
        if (savedInstanceState.containsKey("KEY_PARAM_USER_INFO")) {
            // Only the fields are restored; the shown amount, shop and message are not refreshed
            // here.
            userInfo = (UserInfoVo) savedInstanceState.getSerializable("KEY_PARAM_USER_INFO");
        }
        if(savedInstanceState.containsKey("key_extra_qrscan")){
            qrScanResult = (ResSupwisdomQrScan) savedInstanceState.getSerializable("key_extra_qrscan");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is saved only when present, matching the key checks in
        // onRestoreInstanceState.
        if (userInfo != null) {
            outState.putSerializable("KEY_PARAM_USER_INFO", userInfo);
        }
        if (qrScanResult != null) {
            outState.putSerializable("key_extra_qrscan", qrScanResult);
        }
    }
}
