/*
 * Shows the main charge screen, where the user picks one of up to five packs or a custom amount
 * and pays with Alipay (type 1) or WeChat (type 2). The pay type is kept in preferences and mapped
 * to channel 24 or 25. H5PaymentHelper requests charge info, and the "url" field of the returned
 * cdo JSON opens H5PayActivity. A successful H5ChargeEvent or Alipay status "9000" leads to
 * startResultCheck, which clears the retry state and asks the presenter to check the result. If no
 * packs exist, the screen switches to PartnerPaymentActivity.
 */
package com.bralefen.sdk.hjpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.eventbus.Events;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.StringUtils;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.H5ChargeEvent;
import com.bralefen.sdk.hjpay.bean.H5ChargeResult;
import com.bralefen.sdk.hjpay.bean.PartnerChargeDataBean;
import com.bralefen.sdk.hjpay.view.ChargePackView;
import com.bralefen.sdk.hjpay.view.ChargeTypeView;
import com.bralefen.sdk.hjpay.view.ChargeView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 * <p>
 * 分为充值包选择充值和输入充值金额充值
 *
 */
public class PaymentActivity extends PaymentBaseActivity implements IHandler,
        H5PaymentHelper.H5PaymentCallback,
        ChargePackView.ChargePackSelectListener,
        ChargeTypeView.ChargeTypeListener,
        ChargeView.ChargeValueListener {

    // 支付方式
    private int payType = 1;
    // 两种支付方式
    private ChargeTypeView aliTypeView, wxTypeView;

    /**
     * 支付操作presenter
     */
    private H5PaymentHelper presenter = new H5PaymentHelper(this);

    /**
     * 加载用户数据
     */
    @Override
    protected void loadData() {
        presenter.loadChargePacks();
    }

    /**
     * 充值方式选择
     */
    @Override
    public void onChargeTypeChecked(View view, int payType) {
        // Saving the type under "pay_type_pref" lets initViews restore it next time. Only the
        // other view is unchecked here, and any value except 2 unchecks WeChat.
        this.payType = payType;

        PreferenceManager.setInt("pay_type_pref", payType);

        if (payType == 2) {
            aliTypeView.setTypeChecked(false);
        } else {
            wxTypeView.setTypeChecked(false);
        }
    }

    /**
     * 当充值包列表获取成功后，更新view
     *
     * @param chargePack
     */
    @Override
    public void onChargePackLoaded(ChargePackBean chargePack) {
        if (isFinishing()) {
            return;
        }

        // A null bean or an empty list opens the partner screen and closes this one.
        // dismissLoading below still runs.
        if (chargePack == null || !Utils.isListNotEmpty(chargePack.pack_list)) {
            // 没有充值包时，改用合作方充值
            startActivity(new Intent(PaymentActivity.this, PartnerPaymentActivity.class));
            finish();
        } else {
            List<ChargePackItem> packList = chargePack.pack_list;
            int packSize = packList.size();
            // As on the partner screen, 7 packs fill all five views and 3 packs hide views 3 and
            // 4.
            if (packSize > 4) {
                for (int i = 0; i < 5; i++) {
                    ChargePackItem packItem = packList.get(i);
                    chargePackViews[i].setValue(packItem);
                }
            } else if (packSize < 5) {
                for (int i = 0; i < packSize; i++) {
                    ChargePackItem packItem = packList.get(i);
                    chargePackViews[i].setValue(packItem);
                }
                for (int i = packSize; i < 5; i++) {
                    chargePackViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        dismissLoading();
    }

    /**
     * Partner charges are not used here, so this callback is empty.
     */
    @Override
    public void onPartnerChargeLoaded(PartnerChargeDataBean partnerCharge, int resultCode) {
    }

    @Override
    public void onH5ChargeResult(H5ChargeResult packBean, int resultCode) {
        if (isFinishing()) {
            return;
        }

        dismissLoading();

        // Each missing piece (res, charge_info, parsable cdo, or a non-empty url) shows the same
        // failure toast and leaves the screen open.
        if (packBean != null && packBean.hbxt_info != null && packBean.hbxt_info.res != null) {
            if (packBean.charge_info == null) {
                ToastUtils.showShort(this, StringUtils.getString(R.string.hj_ui_payment_request_charge_info_failed));
                return;
            }
            // The amount is stored before cdo is parsed, so it stays set even when no URL is
            // found.
            chargeAmount = packBean.charge_info.getAmountValue();

            LogUtils.d("hj-payment", "onGetH5ChargeInfoSuccess:packBean:", packBean, "type:", resultCode,
                    "mVirtualValue:", chargeAmount, "cdo:", packBean.hbxt_info.res.cdo);

            JSONObject cdoObj = null;
            try {
                // A JSONException leaves cdoObj null and leads to the toast below.
                cdoObj = new JSONObject(packBean.hbxt_info.res.cdo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (cdoObj == null) {
                ToastUtils.showShort(this, StringUtils.getString(R.string.hj_ui_payment_request_charge_info_failed));
            } else {
                // optString returns an empty string when "url" is absent, so the empty check
                // covers both cases.
                String h5ChargeUrl = cdoObj.optString("url");
                LogUtils.d("hj-payment", "onGetH5ChargeInfoSuccess:h5ChargeUrl:", h5ChargeUrl);
                if (TextUtils.isEmpty(h5ChargeUrl)) {
                    ToastUtils.showShort(this, StringUtils.getString(R.string.hj_ui_payment_request_charge_info_failed));
                } else {
                    Intent intent = new Intent(PaymentActivity.this, H5PayActivity.class);
                    // The URL and a default title are passed as extras to H5PayActivity. This
                    // screen stays open underneath so it can receive H5ChargeEvent.
                    intent.putExtra("url", h5ChargeUrl);
                    intent.putExtra("default_title", ThemeManager.getInstance().getString(this, R.string.hj_ui_payment_title));
                    startActivity(intent);
                }
            }
        } else {
            ToastUtils.showShort(this, StringUtils.getString(R.string.hj_ui_payment_request_charge_info_failed));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        topBarView.setText(ThemeManager.getInstance().getString(this, R.string.hj_ui_payment_mine));

        // 设置viewItem
        chargePackViews[0] = (ChargePackView) findViewById(R.id.charge_pack_0);
        chargePackViews[1] = (ChargePackView) findViewById(R.id.charge_pack_1);
        chargePackViews[2] = (ChargePackView) findViewById(R.id.charge_pack_2);
        chargePackViews[3] = (ChargePackView) findViewById(R.id.charge_pack_3);
        chargePackViews[4] = (ChargePackView) findViewById(R.id.charge_pack_4);
        for (int i = 0; i < 5; i++) {
            chargePackViews[i].setOnCheckListener(this);
        }

        // 默认选择第一个
        chargePackViews[0].setChecked(true);
        selectedChargePack = chargePackViews[0];

        // 设置支付方式
        // 默认选择支付宝
        aliTypeView = (ChargeTypeView) findViewById(R.id.charge_type_ali);
        aliTypeView.setOnCheckListener(this);
        // Types 1 and 2 match the payType values that getPayChannel maps.
        aliTypeView.setType(1);

        wxTypeView = (ChargeTypeView) findViewById(R.id.charge_type_wx);
        wxTypeView.setOnCheckListener(this);
        wxTypeView.setType(2);

        // The default is 1, Alipay. A stored value other than 1 or 2 leaves both views unchecked,
        // while getPayChannel still returns 24.
        payType = PreferenceManager.getInt("pay_type_pref", 1);
        if (payType == 1) {
            aliTypeView.setTypeChecked(true);
        } else if (payType == 2) {
            wxTypeView.setTypeChecked(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_ui_pay_activity_payment_new;
    }

    @Override
    protected void onStartPayment() {
        if (destroyed) {
            return;
        }

        if (presenter != null) {
            presenter.checkPaymentResult();
        }
    }

    @Override
    protected void onPaymentReady() {
        if (presenter != null) {
            showLoading();

            String curDcsn = PaymentHelper.getCurrentDcsn();
            LogUtils.d("hj-payment", "payCharge:curDcsn:" + curDcsn);

            // Submits the custom amount. onPaymentSetup below submits the selected pack instead.
            presenter.startH5Charge(customChargeView.getChargeValue(), getPayChannel(), curDcsn);
        }
    }

    @Override
    protected void onPaymentSetup() {
        if (presenter != null) {
            showLoading();

            String curDcsn = PaymentHelper.getCurrentDcsn();
            LogUtils.d("hj-payment", "payChargePack:curDcsn:" + curDcsn);

            presenter.startH5ChargePack(selectedChargePack.getValue(), getPayChannel(), curDcsn);
        }
    }

    // 支付宝：24, 微信：25
    public int getPayChannel() {
        // A payType of 2 gives 25. Every other value, including 1, gives 24.
        int payChannel = 24;
        if (payType == 2) {
            payChannel = 25;
        }

        return payChannel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001: {
                // Message 1001 carries the raw Alipay result, and String.valueOf turns a null obj
                // into the text "null".
                String rawResult = String.valueOf(msg.obj);
                handleAlipayResult(rawResult);
                break;
            }
            case 1501: {
                onStartPayment();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is paired with the unregister in onDestroy so the subscriber below only
        // receives events while this activity exists.
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusManager.unregister(this);
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can show the loading state and
     * toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(H5ChargeEvent event) {
        LogUtils.d("hj-payment", "onEventMainThread:event:", event);

        if (event.success) {
            startResultCheck();
        } else {
            ToastUtils.showShort(this, StringUtils.getString(R.string.hj_ui_payment_result_failure));
        }
    }

    private void handleAlipayResult(String rawResult) {
        String status;

        LogUtils.d("hj-payment", "handleAliPayResult:payResultStr:", rawResult);

        AlipayResultParser parser = new AlipayResultParser(rawResult);
        status = parser.getResultStatus();
        // "9000" starts a result check. "8000" means the result is still being confirmed and
        // "6001" means the user cancelled, and each of these shows a toast only. Any other status
        // counts as a failure. An analytics event is logged in every case.
        if (TextUtils.equals(status, "9000")) {
            // 支付成功
            EventAgentWrapper.Payment.onPaymentEvent(this, Events.PaymentChannel.ALIPAY, Events.PaymentStatus.SUCCESS);
            startResultCheck();
        } else if (TextUtils.equals(status, "8000")) {
            // 支付结果确认
            EventAgentWrapper.Payment.onPaymentEvent(this, Events.PaymentChannel.ALIPAY, Events.PaymentStatus.PROCESSING);
            ToastUtils.showShort(this, "充值结果确认中");
        } else if (TextUtils.equals(status, "6001")) {
            // 用户取消支付
            EventAgentWrapper.Payment.onPaymentEvent(this, Events.PaymentChannel.ALIPAY, Events.PaymentStatus.CANCEL);
            ToastUtils.showShort(this, "用户取消充值");
        } else {
            // 其它支付失败
            EventAgentWrapper.Payment.onPaymentEvent(this, Events.PaymentChannel.ALIPAY, Events.PaymentStatus.FAIL);
            ToastUtils.showShort(this, "充值失败");
        }
    }

    private void startResultCheck() {
        showLoadingMessage(getString(R.string.hj_ui_payment_result_checking));

        // resultPosted and retryCount are reset before each check so that a new payment starts
        // with fresh state.
        resultPosted.set(false);
        retryCount.set(0);

        // 开始校验支付结果
        onStartPayment();
    }

}
