package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestBbsResponseData;
import com.belvaza.interest.model.InterestBbsResult;
import com.belvaza.net.ResponseCallback;

/** A page of the circle's posts: a refresh replaces the list, a next page adds the posts not shown yet. */
class InterestBbsListCallback implements ResponseCallback {
    final InterestHomeActivity activity;

    InterestBbsListCallback(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<InterestBbsResult> createResponseData() {
        return new InterestBbsResponseData();
    }

    @Override
    public void onSuccess(Object result) {
        InterestBbsResult page = (InterestBbsResult) result;
        if (activity.loadMode == 0) {
            activity.adapter.clear();
            activity.loadAsyncPublishBbs();
        }
        if (page != null && page.getRows() != null && !page.getRows().isEmpty()) {
            activity.adapter.addAll(activity.filterNewBbs(page.getRows()));
            activity.currentPage++;
        }
        activity.runUiRefresh();
    }

    @Override
    public void onFailure(String message) {
        activity.showToast(message);
        activity.stopRefreshing();
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }
}
