/*
 * Parsing goes through InterestBbsResponseData and success hands the rows to showTopBbs. On error
 * or failure a toast is shown and the refresh indicator stops, which ends the load chain without
 * requesting the normal list.
 */
package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestBbsResponseData;
import com.belvaza.interest.model.InterestBbsResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

/**
 * Loads the pinned posts, then lets the home screen continue with the normal post list (requestBbsList).
 */
class HomeTopBbsCallback implements ResponseCallback {

    /**
     * 兴趣圈首页
     */
    final InterestHomeActivity activity;

    HomeTopBbsCallback(InterestHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示置顶帖子
     * 
     * @param result
     */
    public void showTopBbs(InterestBbsResult result) {
        Logger2.debug("---获取兴趣圈置顶帖子成功---");
        if (result != null) {
            activity.adapter.setTopBbs(result.getRows());
            activity.adapter.notifyDataSetChanged();
        }
        // The normal list is requested even when the result is null, so a missing pinned list does
        // not stop the home load; the page counter is reset first so it starts from the first
        // page.
        activity.currentPage = 0;
        activity.requestBbsList();
    }

    @Override
    public ResponseData<InterestBbsResult> createResponseData() {
        return new InterestBbsResponseData();
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
        activity.stopRefreshing();
    }

    @Override
    public void onFailure(String error) {
        activity.showToast(error);
        activity.stopRefreshing();
    }

    @Override
    public void onSuccess(Object obj) {
        InterestBbsResult result = (InterestBbsResult) obj;
        showTopBbs(result);
    }

}
