package com.bralefen.sdk.liveinteract.gift.view;

/**
 * Moves the entry banner along x: out at the left edge.
 */
class CancelClickListener extends TipCallback {
	CancelClickListener(TuhaoEnterView view) {
		super(view);
	}
}
