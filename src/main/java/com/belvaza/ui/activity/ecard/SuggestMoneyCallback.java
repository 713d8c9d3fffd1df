package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

/** The suggested amount of the other-amount dialog: shown in place of its progress bar. */
class SuggestMoneyCallback extends TextTaskCallback<DefaultResResult> {
    final EcardChargePayJineActivity activity;

    SuggestMoneyCallback(final EcardChargePayJineActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(final String s) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(final DefaultResResult result) {
        if (result != null && result.getData() != null) {
            activity.moneyText.setText(JSONObject.parseObject(result.getData()).getString("money"));
        }
    }

    @Override
    public void closeUI() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
