package com.belvaza.third.cardreader.sdk.core;

import android.app.Activity;

/**
 * Stand-in for the card reader SDK of the home screen (a reader device, which can't be had here): no
 * reader is attached, so no card is ever read and the callback hears nothing.
 */
public class CardReaderManager {

	/** A card was read: the reader's number and the card's subsidy data as JSON text. */
	public interface Callback {
		void onCardRead(String readerNumber, String params);
	}

	public CardReaderManager(Activity activity) {
	}

	public void start(Callback callback) {
	}

	public void stop() {
	}
}
