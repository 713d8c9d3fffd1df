package com.belvaza.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.basebusiness.model.ChoiceForYouResult;
import com.belvaza.db.CacheManager;
import com.belvaza.rest.entities.BaseResponseData;

/** A page of the choice list came: a refresh replaces the list (and is kept for the next start), a next page adds. */
class ChoiceListCallback extends TextTaskCallback<ChoiceForYouResult> {

    final FragmentHomeNew fragment;
    final boolean isFreshOpt;

    ChoiceListCallback(FragmentHomeNew fragment, boolean isFreshOpt) {
        this.fragment = fragment;
        this.isFreshOpt = isFreshOpt;
    }

    @Override
    protected ResponseData<ChoiceForYouResult> createResponseData(String text) {
        return new BaseResponseData<ChoiceForYouResult>() {
            @Override
            protected ChoiceForYouResult readData(JSONObject json) {
                return json.getObject("data", ChoiceForYouResult.class);
            }
        };
    }

    @Override
    protected void success(ChoiceForYouResult result) {
        if (result == null || result.getRows() == null) {
            fragment.hasMorePages = false;
            return;
        }
        if (isFreshOpt) {
            fragment.adapter.clear();
            CacheManager.getInstance().setChoiceData(JSON.toJSONString(result));
        }
        fragment.adapter.addAll(result.getRows());
        fragment.hasMorePages = fragment.adapter.getChoiceCount() < result.getTotal();
        fragment.adapter.notifyDataSetChanged();
    }
}
