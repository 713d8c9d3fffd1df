/*
 * Shared base for the charge screens. onCreate builds the views, loads the pack data and asks for
 * a baseline balance; the balance callbacks then either record that baseline or poll until it
 * rises after a payment. Subclasses supply the layout, the data loading, the balance request and
 * the two pay actions, while the pack views, the custom amount view and the submit button feed the
 * selection state. balanceUpdated chooses between baseline and poll, retryCount caps the polls and
 * resultPosted stops a second success report.
 */
package com.bralefen.sdk.hjpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.StringUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.hjbaseui.dialog.LoadingDialog;
import com.bralefen.sdk.hjbaseui.dialog.TipDialog;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.view.ChargePackView;
import com.bralefen.sdk.hjpay.view.ChargeTypeView;
import com.bralefen.sdk.hjpay.view.ChargeView;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.views.TopBarView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PaymentBaseActivity extends BaseFragmentActivity implements IHandler,
        PaymentBase.PaymentCallback, ChargePackView.ChargePackSelectListener,
        ChargeTypeView.ChargeTypeListener, ChargeView.ChargeValueListener {

    protected TopBarView topBarView;
    protected LoadingDialog loadingDialog;
    protected TextView totalText;
    protected TipDialog resultFailureDialog = null;
    protected ChargePackView selectedChargePack;
    protected ChargeView customChargeView;
    /**
     * Balance that the next poll compares against, set either from the store or from the first
     * balance answer.
     */
    protected long lastBalance;
    /**
     * Amount shown in the success toast and sent in every ChargeResult posted here.
     */
    protected long chargeAmount;

    protected WeakHandler handler = new WeakHandler(this);
    /**
     * False until the first balance answer or wallet error arrives. While it is false an answer is
     * taken as the baseline; after that each answer is a poll.
     */
    protected AtomicBoolean balanceUpdated = new AtomicBoolean(false);
    protected AtomicBoolean resultPosted = new AtomicBoolean(false);
    /**
     * Counts polls that failed or found no increase. It is shared by onWalletError and
     * onBalanceLoaded and is never reset in this class.
     */
    protected AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * 充值金额选择控件
     */
    protected ChargePackView[] chargePackViews = new ChargePackView[5];
    /**
     * Only cleared here; when it is true at onResume, a balance poll starts.
     */
    protected boolean payForBi = false;
    private View.OnClickListener submitClickListener = new SubmitClickListener(this);

    protected abstract int getLayoutId();

    /** Asks for the balance: the first answer is the baseline, later ones are polls after a payment. */
    protected abstract void onStartPayment();

    protected abstract void loadData();

    /** Pays the custom amount. */
    protected abstract void onPaymentReady();

    /** Pays the selected pack. */
    protected abstract void onPaymentSetup();

    /**
     * Copies the current user's cached balance from WalletBalanceStore into lastBalance without a
     * network request.
     */
    protected void refreshBalance() {
        String userId = UserUtils.getUserId();
        lastBalance = WalletBalanceStore.getBalance(userId);
    }

    /* Loading Dialog */
    protected void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.display();
    }

    protected void dismissLoading() {
        if ((!destroyed) && (null != loadingDialog)) {
            loadingDialog.close();
        }
    }

    protected void showLoadingMessage(String msg) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.displayWithText(msg);
    }

    /* ChargePackView.ChargePackSelectListener interface */
    @Override
    public void onChargePackSelected(boolean selected, View v, int position, ChargePackItem cp) {
        if (selected) {
            // Only one pack stays checked: the previous pack is unchecked before the new view is
            // stored. Choosing a pack also unchecks the custom amount view and hides the keyboard
            // it may have opened.
            if (null != selectedChargePack) {
                // unselect first
                selectedChargePack.setChecked(false);
            }

            selectedChargePack = (ChargePackView) v;

            if (null != customChargeView) {
                customChargeView.setChecked(false);
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(customChargeView.getWindowToken(), 0);
            }
        } else {
            // Unselecting a pack leaves no selection at all; the custom view is not checked again.
            selectedChargePack = null;
        }
    }

    /**
     * 初始化UI控件
     */
    protected void initViews() {
        topBarView = (TopBarView) findViewById(R.id.payment_top_bar);
        topBarView.setRightVisibility(View.GONE);

        totalText = (TextView) findViewById(R.id.payment_total_tv);
        // Shows the cached balance at once, before any balance answer arrives.
        updateTotal(WalletBalanceStore.getBalance(UserUtils.getUserId()));

        customChargeView = (ChargeView) findViewById(R.id.custom_charge_view);
        customChargeView.setValueChangeListener(this);

        findViewById(R.id.charge_submit_btn).setOnClickListener(submitClickListener);
    }

    protected void updateTotal(long total) {
        if (!destroyed && totalText != null) {
            totalText.setText(String.valueOf(total));
        }
    }

    /**
     * A failed first answer still counts as the baseline, so later answers are treated as polls. A
     * failed poll retries the same way as an unchanged balance, and the seventh miss stops the
     * retries and shows the failure dialog.
     */
    @Override
    public void onWalletError() {
        if (!isFinishing()) {
            if (!balanceUpdated.get()) {
                dismissLoading();
                balanceUpdated.set(true);
            } else {
                if (!destroyed) {
                    // addAndGet returns 1 to 6 on the first six misses, and each of these
                    // schedules message 1501 after 2000 ms, so polling takes at least 12 s before
                    // giving up.
                    if (retryCount.addAndGet(1) < 7) {
                        handler.sendEmptyMessageDelayed(1501, 2000);
                    } else {
                        dismissLoading();
                        showResultFailureDialog();
                    }
                }
            }
        }
    }

    @Override
    public void onBalanceLoaded(long balance) {
        if (!isFinishing()) {
            // First answer: record the baseline and show it. A ChargeResult with success true and
            // the current chargeAmount is posted here as well.
            if (!balanceUpdated.get()) {
                updateTotal(balance);
                lastBalance = balance;
                balanceUpdated.set(true);

                ChargeResult obj = new ChargeResult();
                obj.success = true;
                obj.amount = chargeAmount;
                EventBusManager.post(obj);
            } else {
                if (!destroyed) {
                    if (!resultPosted.get()) {
                        // Only a strict rise counts as arrival. With a baseline of 100, an answer
                        // of 100 retries, while an answer of 150 toasts chargeAmount, posts a
                        // success ChargeResult, shows 150 and finishes.
                        if (lastBalance < balance) {
                            // balance increased, the charge has arrived
                            dismissLoading();
                            resultPosted.set(true);
                            ToastUtils.showShort(this, ThemeManager.getInstance().getString(
                                    this, R.string.hj_ui_payment_result_success, chargeAmount));

                            ChargeResult obj = new ChargeResult();
                            obj.success = true;
                            obj.amount = chargeAmount;
                            updateTotal(balance);
                            EventBusManager.post(obj);
                            finish();
                        } else {
                            // Same cap as in onWalletError, using the same retryCount, so failed
                            // and unchanged polls together get six retries.
                            if (retryCount.addAndGet(1) < 7) {
                                handler.sendEmptyMessageDelayed(1501
                                        , 2000);
                            } else {
                                dismissLoading();
                                showResultFailureDialog();
                            }
                        }
                    } else {
                        // Once a result has been posted, a later answer only closes the loading
                        // dialog.
                        dismissLoading();
                    }
                }
            }
        }
    }

    @Override
    public void onChargePackError() {
        LogUtils.d("hj-payment", "getChargePackFailed...");
        if (!isFinishing()) {
            if (null != selectedChargePack) {
                selectedChargePack.setChecked(false);
                selectedChargePack = null;
            }

            dismissLoading();
        }
    }

    /**
     * Replaces the message for errno 2104 and 2202 with fixed strings, and fills in an empty
     * message for any other errno, such as the one handleChargeResult sends. Nothing is shown once
     * the activity is finishing.
     */
    @Override
    public void onError(int errno, String msg) {
        if (!isFinishing()) {
            dismissLoading();
            if (errno == 2104) {
                msg = StringUtils
                        .getString(R.string.hj_ui_payment_charge_over_limit);
            } else if (errno == 2202) {
                msg = StringUtils
                        .getString(R.string.hj_ui_payment_balance_not_enough);
            } else {
                if (TextUtils.isEmpty(msg)) {
                    msg = StringUtils
                            .getString(R.string.hj_ui_payment_request_charge_info_failed);
                }
            }

            ToastUtils.showShort(this, msg);
        }
    }

    @Override
    public void onChargePackReset() {
        if (null != selectedChargePack) {
            selectedChargePack.setChecked(false);
            selectedChargePack = null;
        }
    }

    /**
     * Reuses one dialog: it is built with outside touches disabled on first use, and later only
     * shown again if hidden, so repeated failures never stack dialogs.
     */
    private void showResultFailureDialog() {
        if (null == resultFailureDialog) {
            resultFailureDialog = new TipDialog(this);
            resultFailureDialog.setTitle(getString(R.string.hj_ui_payment_result_failure_title));
            resultFailureDialog.setContent(ThemeManager.getInstance().getString(this,
                    R.string.hj_ui_payment_result_failure_content));
            resultFailureDialog.setCanceledOnTouchOutside(false);
            resultFailureDialog.setListener(new PaymentDialogListener(this));
            resultFailureDialog.show();
        } else {
            if (!resultFailureDialog.isShowing()) {
                resultFailureDialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.getLayoutId());
        initViews();
        // Without a network the data load and the loading dialog are skipped, but the baseline
        // balance request below still runs.
        if (NetworkUtils.isNetworkConnected(this)) {
            this.showLoading();
            this.loadData();
        } else {
            ToastUtils.showShort(this, R.string.hj_ui_network_disabled);
            if (null != selectedChargePack) {
                selectedChargePack.setChecked(false);
                selectedChargePack = null;
            }
        }

        // RESULT_OK is set in every case, so the caller receives it even if the screen closes
        // without a charge.
        setResult(RESULT_OK);

        // Reset before onStartPayment so that its first answer is taken as the baseline.
        balanceUpdated.set(false);
        onStartPayment();
        EventAgentWrapper.onEvent(this, "payment_enter"); // 页面统计
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("hj-payment", "onResume:mPayForBi:", payForBi);
        // Cleared before reloading, so a later resume does not reload again. The reload is a poll
        // against the balance seen before leaving, so a charge that arrived is reported.
        if (payForBi) {
            payForBi = false;
            balanceUpdated.set(true);
            onStartPayment();
        }
    }

}
