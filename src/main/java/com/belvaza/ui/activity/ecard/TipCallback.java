package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.RechargeTipResult;
import com.belvaza.rest.entities.BaseResponseData;

/** The school's top-up tip: kept for a tap on it and shown on the screen; without one the tip line hides. */
class TipCallback extends TextTaskCallback<RechargeTipResult> {
    final EcardChargePayJineActivity activity;

    TipCallback(final EcardChargePayJineActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseData<RechargeTipResult> createResponseData(final String s) {
        return new BaseResponseData<RechargeTipResult>() {
            @Override
            protected RechargeTipResult readData(JSONObject json) {
                return json.getObject("data", RechargeTipResult.class);
            }
        };
    }

    @Override
    protected void success(final RechargeTipResult result) {
        activity.rechargeTip = result;
        boolean shown = result != null && result.getContent() != null && result.getContent().length() > 0;
        activity.tipLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            activity.tipText.setText(result.getContent());
        }
    }

    @Override
    protected void failed(final String s) {
        activity.tipLayout.setVisibility(View.GONE);
    }
}
