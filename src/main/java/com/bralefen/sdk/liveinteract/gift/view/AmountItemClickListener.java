package com.bralefen.sdk.liveinteract.gift.view;

/**
 * Moves the entry banner along x: its slow drift while it is read.
 */
class AmountItemClickListener extends TipCallback {
	AmountItemClickListener(TuhaoEnterView view) {
		super(view);
	}
}
