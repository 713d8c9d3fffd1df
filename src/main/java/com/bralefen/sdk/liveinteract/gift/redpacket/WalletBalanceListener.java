/*
 * Takes the wallet reply requested by GroupRedPacketFragment.loadBalance. While the fragment is
 * still added, it sets the fragment's balance field, redraws the balance text, and saves balance
 * and income in WalletBalanceStore under the account uid. Failed requests and replies without an
 * account leave the earlier value in place.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.hjpay.wallet.WalletBean;

class WalletBalanceListener implements ModelRequestListener {
    final GroupRedPacketFragment fragment;
    WalletBalanceListener(GroupRedPacketFragment single) {
        fragment = single;
    }

    @Override
    public void onResponse(Object result) {
        updateWallet((WalletBean) result);
    }

    @Override
    public void onFailure(HttpError error, int errorId, String extraString) {

    }

    public void updateWallet(WalletBean wallet) {
        if (fragment.isAdded() && wallet != null && wallet.account != null) {
            fragment.balance.set(wallet.account.balance);
            fragment.showBalance(fragment.balance.get());

            WalletBalanceStore.setBalance(wallet.account.uid,
                    fragment.balance.get());

            WalletBalanceStore.setIncome(wallet.account.uid,
                    wallet.account.income);
        }
    }
}
