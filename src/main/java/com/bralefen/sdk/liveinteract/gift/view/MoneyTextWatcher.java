package com.bralefen.sdk.liveinteract.gift.view;

/**
 * The second light sweep over the banner.
 */
class MoneyTextWatcher extends OtherAmountDismissListener {
	MoneyTextWatcher(TuhaoEnterView view) {
		super(view);
	}
}
