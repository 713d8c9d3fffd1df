package com.bralefen.sdk.liveinteract.gift.view;

/**
 * Moves the big gift out toward the top left, shrinking.
 */
class GiftFadeListener extends GiftPositionListener {
	GiftFadeListener(BigGiftAnimView animView) {
		super(animView);
	}
}
