package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResponseData;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;

import java.util.ArrayList;

/** The user's cards for the top-up screen: kept, and the card to top up shown (showCardList). */
class ChargeCardListCallback extends TextTaskCallback<GetMyCardAndOtherCardInfoResult> {
    final EcardChargePayJineActivity activity;

    ChargeCardListCallback(final EcardChargePayJineActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseData<GetMyCardAndOtherCardInfoResult> createResponseData(final String s) {
        return new GetMyCardAndOtherCardInfoResponseData();
    }

    @Override
    protected void success(final GetMyCardAndOtherCardInfoResult result) {
        activity.cardList = result == null || result.getData() == null
                ? new ArrayList<GetMyCardAndOtherCardInfoResult.Card_Modle>() : result.getData();
        activity.showCardList(activity.cardList);
    }
}
