package com.belvaza.ui.fragment;

import com.belvaza.third.cardreader.sdk.core.CardReaderManager;

/** The card reader read a card: its subsidies are looked at. */
class CardListCallback implements CardReaderManager.Callback {

    final FragmentHomeNew fragment;

    CardListCallback(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardRead(String readerNumber, String params) {
        fragment.handleNfcLkResult(readerNumber, params);
    }
}
