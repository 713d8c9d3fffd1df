/*
 * Builds ChooseEcardActivity's card lists from the server reply. It marks the card whose id
 * matches the stored default id, splits cards into own (type 0) and other lists, and creates an
 * adapter for each non-empty list. It also decides whether the first-run guide shows: only when
 * other cards are absent and guideFlag is "0". The base TextTaskCallback parses the reply into the
 * type from createResponseData and then calls success, which passes it to handleCardList.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResponseData;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;

class CardListCallback extends TextTaskCallback {
    final ChooseEcardActivity activity;

    CardListCallback(final ChooseEcardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected ResponseData<GetMyCardAndOtherCardInfoResult> createResponseData(final String s) {
        // Tells the base callback which response type to parse the reply text into; the parsed
        // value reaches success.
        return new GetMyCardAndOtherCardInfoResponseData();
    }

    @Override
    protected void failed(final String s) {
        super.failed(s);
    }

    protected void handleCardList(final GetMyCardAndOtherCardInfoResult getMyCardAndOtherCardInfoResult) {
        // The content layout becomes visible even for a null or empty result.
        this.activity.contentLayout.setVisibility(View.VISIBLE);
        if (getMyCardAndOtherCardInfoResult != null) {
            // allCards is replaced, but myCards and otherCards are appended to, not cleared. They
            // must be empty before this runs, or cards appear twice.
            this.activity.allCards = getMyCardAndOtherCardInfoResult.getData();
            if (this.activity.allCards != null && this.activity.allCards.size() > 0) {
                for (int i = 0; i < this.activity.allCards.size(); ++i) {
                    final Card_Modle card_Modle = this.activity.allCards.get(i);
                    // With a null defaultCardId each card keeps the default flag the server sent.
                    // Otherwise the id must be a decimal string. Example: "12" marks only the card
                    // with id 12 as default and clears the flag on all others.
                    if (this.activity.defaultCardId != null) {
                        if (Integer.parseInt(this.activity.defaultCardId) == card_Modle.getId()) {
                            card_Modle.setDefalut(true);
                        } else {
                            card_Modle.setDefalut(false);
                        }
                    }
                    // Type 0 goes to myCards; any other value, such as 1 or 2, goes to otherCards.
                    if (card_Modle.getType() == 0) {
                        this.activity.myCards.add(card_Modle);
                    } else {
                        this.activity.otherCards.add(card_Modle);
                    }
                }
                // An adapter is created only for a non-empty list; with no own cards,
                // myCardListView keeps whatever adapter it had.
                if (this.activity.myCards.size() > 0) {
                    this.activity.myCardAdapter = new MyCardAdapter(this.activity.activity, this.activity.myCards);
                    this.activity.myCardListView.setAdapter(this.activity.myCardAdapter);
                }
                // When other cards exist, the adapter is given activity.cardActionListener so row
                // taps and deletes reach the activity, and the guide is hidden with guideState 1.
                if (this.activity.otherCards.size() > 0) {
                    this.activity.otherCardLayout.setVisibility(View.VISIBLE);
                    this.activity.otherCardAdapter = new OtherCardAdapter(this.activity.activity, this.activity.otherCards);
                    this.activity.otherCardAdapter.setListener(this.activity.cardActionListener);
                    this.activity.otherCardListView.setAdapter(this.activity.otherCardAdapter);
                    this.activity.guideView.setVisibility(View.INVISIBLE);
                    this.activity.guideState = 1;
                } else if ("0".equals(this.activity.guideFlag)) {
                    this.activity.guideView.setVisibility(View.VISIBLE);
                    this.activity.guideState = 0;
                    this.activity.getGuidePreference().setGuideFlag("1");
                } else {
                    this.activity.guideState = 1;
                }
            }
        }
    }

    @Override
    protected void success(final Object o) {
        this.handleCardList((GetMyCardAndOtherCardInfoResult) o);
    }
}
