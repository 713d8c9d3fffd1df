package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

/** The server heard of the subsidies waiting on the card: the user is told to claim them. */
class SuggestMoneyCallback extends TextTaskCallback<DefaultResResult> {

    final FragmentHomeNew fragment;

    SuggestMoneyCallback(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String text) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(DefaultResResult result) {
        fragment.showToast("您有补助待领取，请到NFC领取");
    }
}
