package com.belvaza.ui.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.basebusiness.model.HomeBannerResult;
import com.belvaza.db.CacheManager;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.rest.entities.index.IndexInfoResult;

/**
 * The home data came: it is kept for the next start, the grid, the school and the banners show, the ads are
 * loaded into the banners and the choice list's first page is asked for.
 */
class IndexRequestCallback extends TextTaskCallback<IndexInfoResult> {

    final FragmentHomeNew fragment;

    IndexRequestCallback(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ResponseData<IndexInfoResult> createResponseData(String text) {
        return new BaseResponseData<IndexInfoResult>() {
            @Override
            protected IndexInfoResult readData(JSONObject json) {
                return json.getObject("data", IndexInfoResult.class);
            }
        };
    }

    @Override
    protected void success(IndexInfoResult result) {
        if (result == null || fragment.getActivity() == null) {
            return;
        }
        CacheManager.getInstance().setIndexData(JSON.toJSONString(result));
        fragment.indexInfo = result;
        fragment.updateSubApps(result.getSubApps());
        fragment.adapter.setSchoolInfo(result.getSchoolInfo());
        if (!TextUtils.isEmpty(result.getNewBannerResult())) {
            fragment.updateBanners(JSON.parseObject(result.getNewBannerResult(), HomeBannerResult.class).getBannerInfo());
        }
        fragment.handleIndexResult(result);
        fragment.curPage = 1;
        fragment.loadChoiceList(true);
    }
}
