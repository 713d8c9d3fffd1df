/*
 * Receives the wallet reply requested by SingleRedPacketFragment.loadWallet. While that fragment
 * is still added, it copies the account balance into the fragment's shared balance counter and
 * redraws it. It also stores the balance and income in WalletBalanceStore under the account uid,
 * and a failed load changes nothing.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.hjpay.wallet.WalletBean;

class BalanceRequestListener implements ModelRequestListener {
		final SingleRedPacketFragment fragment;

		BalanceRequestListener(SingleRedPacketFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * A null bean or account, or a fragment no longer added, skips every update so no view is
		 * touched.
		 */
		public void onWalletLoaded(WalletBean bean) {
			if (this.fragment.isAdded() && bean != null && bean.account != null) {
				this.fragment.balance.set(bean.account.balance);
				this.fragment.showBalance(this.fragment.balance.get());
				WalletBalanceStore.setBalance(bean.account.uid, this.fragment.balance.get());
				WalletBalanceStore.setIncome(bean.account.uid, bean.account.income);
			}

		}

		@Override
		public void onFailure(HttpError error, int errno, String errmsg) {

		}

		@Override
		public void onResponse(Object response) {
			onWalletLoaded((WalletBean)response);
		}

		
	}
