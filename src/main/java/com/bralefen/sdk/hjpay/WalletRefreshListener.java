/*
 * Wraps another wallet listener. Each loaded wallet first updates the cached balance, income and
 * partner balance for its uid in WalletBalanceStore, and then both results pass on to the wrapped
 * listener.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.hjpay.wallet.WalletBean;

final class WalletRefreshListener implements ModelRequestListener<WalletBean> {

    final ModelRequestListener listener;

    WalletRefreshListener(ModelRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (null != this.listener) {
            this.listener.onFailure(error, errno, msg);
        }
    }

    @Override
    public void onResponse(WalletBean object) {
        onWalletLoaded((WalletBean) object);
    }

    /**
     * A null wallet or account skips the cache but is still forwarded, so the wrapped listener
     * must handle null. A null wrapped listener only means nothing is forwarded.
     */
    public void onWalletLoaded(WalletBean wallet) {
        if ((null != wallet) && (null != wallet.account)) {
            WalletBalanceStore.setBalance(wallet.account.uid, wallet.account.balance);
            WalletBalanceStore.setIncome(wallet.account.uid, wallet.account.income);
            WalletBalanceStore.setPartnerBalance(wallet.account.uid, wallet.account.balance_p);
        }

        if (null != this.listener) {
            this.listener.onResponse(wallet);
        }
    }
}
