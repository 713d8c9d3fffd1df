/*
 * Receives the wallet reply started by PaymentBase.requestWallet and clears the base's requesting
 * flag so the wallet can be fetched again. It caches the account's balance, income and partner
 * balance per uid in WalletBalanceStore, then reports the balance to the callback.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.hjpay.wallet.WalletBean;

class WalletListener implements ModelRequestListener<WalletBean> {
    private final PaymentBase presenter;

    WalletListener(PaymentBase presenter) {
        this.presenter = presenter;
    }

    public void handleWalletResponse(WalletBean walletBean) {
        // The flag is cleared before the null checks, so a reply without an account still frees
        // the next request but calls no callback.
        presenter.requesting.set(false);
        LogUtils.d("PaymentHelper", "in payment page, GetWallet-sucess,wallet:", walletBean);

        if (walletBean != null && walletBean.account != null) {
            long ub = walletBean.account.balance;
            WalletBalanceStore.setBalance(walletBean.account.uid, ub);
            WalletBalanceStore.setIncome(walletBean.account.uid, walletBean.account.income);
            WalletBalanceStore.setPartnerBalance(walletBean.account.uid, walletBean.account.balance_p);

            if (presenter.callback != null) {
                presenter.callback.onBalanceLoaded(ub);
            }
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        LogUtils.d("PaymentHelper", "in payment page, GetWallet,failed:", msg, ", errno:", errno);
        if (presenter.callback != null) {
            presenter.callback.onWalletError();
        }

        // The flag is reset after the callback, so a requestWallet made from inside onWalletError
        // is skipped.
        presenter.requesting.set(false);
    }

    @Override
    public void onResponse(WalletBean resultObject) {
        handleWalletResponse((WalletBean) resultObject);
    }
}
