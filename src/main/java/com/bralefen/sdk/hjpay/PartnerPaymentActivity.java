/*
 * Shows the partner charge screen, where up to five charge packs or a custom amount are exchanged
 * for virtual goods. PaymentHelper loads the packs. onChargePackLoaded fills the pack views and
 * takes the rate from the first pack for the custom view and the info text. onPaymentSetup submits
 * the selected pack and onPaymentReady submits the custom amount, both tagged with the current
 * dcsn. When a charge result arrives, the balance is refreshed, a ChargeResult event is posted and
 * the screen closes. Message 1501 starts a result check through the presenter.
 */
package com.bralefen.sdk.hjpay;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.bean.PartnerChargeDataBean;
import com.bralefen.sdk.hjpay.view.PartnerChargePackView;

import java.util.List;
import java.util.Locale;

/**
 * 合作方充值
 * <p>
 *
 */
public class PartnerPaymentActivity extends PaymentBaseActivity implements PaymentHelper.BalanceNotEnoughListener {

    /**
     * 支付操作presenter
     */
    private PaymentHelper presenter = new PaymentHelper(this);

    /**
     * 充值说明
     */
    private TextView payInfoText;

    /**
     * 虚拟物品转换比例
     */
    private double virtualRate = 0.1;
    /**
     * 充值类型
     */
    private int chargeType = AppConstants.PARTNER_CHARGE_TYPE;

    /**
     * 根据充值包信息更新转换比例
     */
    private void applyVirtualRate(List<ChargePackItem> packList) {
        // A null or empty list leaves the default rate of 0.1 in place.
        if (Utils.isListEmpty(packList)) {
            return;
        }
        // Only the first pack's rate is used.
        ChargePackItem item = packList.get(0);
        if (item != null) {
            // The rate is stored only when the custom view exists, so both always hold the same
            // value.
            if (customChargeView != null) {
                customChargeView.setRate(item.virtual_rate);
                this.virtualRate = item.virtual_rate;
            }
        }
    }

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
    public void onChargeTypeChecked(View view, int type) {
        // Stores the type sent to the partner charge calls. Its default is
        // AppConstants.PARTNER_CHARGE_TYPE.
        chargeType = type;
    }

    @Override
    public void onChargePackLoaded(ChargePackBean chargePack) {
        // Ignores results that arrive while the activity is closing.
        if (isFinishing()) {
            return;
        }

        if (chargePack != null && chargePack.pack_list != null) {
            List<ChargePackItem> packList = chargePack.pack_list;
            int packSize = packList.size();
            // With 7 packs, views 0 to 4 take the first five and the rest are dropped. With 3
            // packs, views 0 to 2 are filled and views 3 and 4 become invisible. Invisible views
            // still hold their layout space.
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

            // 设置转换比例
            applyVirtualRate(packList);

            // 更新充值信息
            double coinRate = 1.0 / virtualRate;
            // For example, a rate of 0.1 gives 10.0, shown as "10.0". The decimal separator
            // follows the default locale.
            String coinRateStr = String.format(Locale.getDefault(), "%.1f", coinRate);
            payInfoText.setText(ThemeManager.getInstance().getString(this,
                    R.string.hj_ui_payment_charge_partner_pay_info, chargePack.virtual_name, coinRateStr));
            // 设置自定义金额提示
            customChargeView.setVirtualName(chargePack.virtual_name);
            // The custom amount view starts out inactive, so a pack is the default choice.
            customChargeView.setActive(false);
        }

        // Runs even when the pack data is missing, so the loading state always clears.
        dismissLoading();
    }

    @Override
    public void onPartnerChargeLoaded(PartnerChargeDataBean partnerCharge, int resultCode) {
        if (isFinishing()) {
            return;
        }

        LogUtils.d("hj-payment", "onGetChargeInfoSuccess:chargeBean:", partnerCharge, "type:", resultCode);

        dismissLoading();

        // If info is missing, chargeAmount keeps its earlier value. resultCode is only logged, and
        // this path always reports success.
        if (partnerCharge != null && partnerCharge.info != null) {
            chargeAmount = partnerCharge.info.amount;
        }
        refreshBalance();

        ToastUtils.showShort(this,
                ThemeManager.getInstance().getString(this, R.string.hj_ui_payment_result_success, chargeAmount));

        ChargeResult event = new ChargeResult();
        event.success = true;
        event.amount = chargeAmount;
        EventBusManager.post(event);

        // Runs after the event is posted, so subscribers are notified before this screen closes.
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();

        topBarView.setText(ThemeManager.getInstance().getString(this, R.string.hj_ui_payment_exchange));

        // The layout must contain all five pack ids, because the loop below calls a method on each
        // view.
        chargePackViews[0] = (PartnerChargePackView) findViewById(R.id.charge_pack_0);
        chargePackViews[1] = (PartnerChargePackView) findViewById(R.id.charge_pack_1);
        chargePackViews[2] = (PartnerChargePackView) findViewById(R.id.charge_pack_2);
        chargePackViews[3] = (PartnerChargePackView) findViewById(R.id.charge_pack_3);
        chargePackViews[4] = (PartnerChargePackView) findViewById(R.id.charge_pack_4);
        for (int i = 0; i < 5; i++) {
            chargePackViews[i].setOnCheckListener(this);
        }
        // 默认选择第一个
        chargePackViews[0].setChecked(true);
        selectedChargePack = chargePackViews[0];

        payInfoText = (TextView) findViewById(R.id.txt_charge_pay_info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_ui_pay_activity_payment_partner;
    }

    @Override
    protected void onStartPayment() {
        // Skips the check once the activity is destroyed, since the message can arrive late.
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
            String curDcsn = PaymentHelper.getCurrentDcsn();
            showLoading();
            // getBeanCount is cast to int, which drops any fractional part.
            presenter.payPartnerCharge(customChargeView.getChargeValue(), chargeType, (int) customChargeView.getBeanCount(), curDcsn);
        }
    }

    @Override
    protected void onPaymentSetup() {
        if (presenter != null) {
            String curDcsn = PaymentHelper.getCurrentDcsn();
            showLoading();
            presenter.payPartnerChargePack(selectedChargePack.getValue(), chargeType, curDcsn);
        }
    }

    /**
     * Reacts to a low balance by simulating a tap on the submit button. Any exception, such as a
     * missing view, is printed and swallowed.
     */
    @Override
    public void onBalanceNotEnough() {
        if (destroyed) {
            return;
        }

        try {
            //执行点击充值提交按钮事件
            findViewById(R.id.charge_submit_btn).performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 1501 is handled, and every other message is ignored.
        switch (msg.what) {
            case 1501: {
                onStartPayment();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter was built during field setup. Its callback is set only after
        // super.onCreate returns.
        presenter.setCallback(this);
    }

}
