/*
 * Receives the wallet reloaded after a successful grab and writes the account's balance and income
 * into WalletBalanceStore under the account uid. It then passes both figures to the manager's
 * openCallback if one is set. A reply without a wallet or account, or a failed request, changes
 * nothing.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.hjpay.wallet.WalletBean;

class WalletUpdateListener implements ModelRequestListener {

    final GrabPackageManager manager;

    WalletUpdateListener(GrabPackageManager grabPackageManager) {
        manager = grabPackageManager;
    }

    @Override
    public void onResponse(Object result) {
        onWalletResponse((WalletBean)result);
    }

    @Override
    public void onFailure(HttpError error, int errorId, String extraString) {

    }

    public void onWalletResponse(WalletBean walletBean) {
        if (walletBean == null ||
                walletBean.account == null) {
            return;
        }

        WalletBalanceStore.setBalance(walletBean.account.uid,
                walletBean.account.balance);

        WalletBalanceStore.setIncome(walletBean.account.uid,
                walletBean.account.income);

        if (manager.openCallback != null) {
            manager.openCallback.onOpenRedPackage(walletBean.account.balance, walletBean.account.income);
        }

    }
}
