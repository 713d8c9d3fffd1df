/*
 * Takes a fresh wallet model and stores its balance and income in WalletBalanceStore under the
 * account uid. It then asks SecretLiveView to refresh its balance; failures are ignored.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.hjpay.wallet.WalletBean;

/**
 * 钱包信息更新后的listener.
 */
class WalletRefreshListener implements ModelRequestListener {
    final SecretLiveView view;

    WalletRefreshListener(SecretLiveView view) {
        this.view = view;
    }

    @Override
    public void onFailure(HttpError e, int errno, String errmsg) {

    }

    @Override
    public void onResponse(Object response) {
        onWalletLoaded((WalletBean) response);
    }

    public void onWalletLoaded(WalletBean response) {
        if (!view.isActivityAlive()) {
            // A null model or a null account skips both the store writes and the view refresh.
            if (response != null && response.account != null) {
                WalletBalanceStore.setBalance(response.account.uid, response.account.balance);
                WalletBalanceStore.setIncome(response.account.uid, response.account.income);
                // Called after both store writes, so the refresh runs once the new values are
                // stored.
                view.refreshBalance();
            }
        }
    }
}
