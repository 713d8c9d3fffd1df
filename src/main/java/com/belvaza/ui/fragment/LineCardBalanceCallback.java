package com.belvaza.ui.fragment;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;

/** The bound card's balance came: the e-card widget shows it. */
class LineCardBalanceCallback extends TextTaskCallback<LoginEcardInfoResult> {

    final FragmentHomeNew fragment;

    LineCardBalanceCallback(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ResponseData<LoginEcardInfoResult> createResponseData(String text) {
        return new BaseResponseData<LoginEcardInfoResult>() {
            @Override
            protected LoginEcardInfoResult readData(JSONObject json) {
                return json.getObject("data", LoginEcardInfoResult.class);
            }
        };
    }

    @Override
    public void closeUI() {
        fragment.isLineCardRequesting = false;
    }

    @Override
    protected void success(LoginEcardInfoResult result) {
        fragment.adapter.setEcardInfo(result);
    }
}
