/*
 * Handles the response to a sub-reply list request. It stops the refresh indicator, passes any
 * non-null result to the activity and stamps the refresh time; errors and failures show their
 * message as a toast.
 */
package com.belvaza.bbs.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResponse;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;
import com.belvaza.ui.util.TimeFormatter;

class ReplyListCallback implements ResponseCallback {
    final BBsReplyDetailsNewActivity activity;

    ReplyListCallback(BBsReplyDetailsNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        this.onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String message) {
        this.activity.showToast(message);
    }

    public void onReplyListLoaded(BbsSubReplayListResult result) {
        // Refresh stops first and the time is set last, even when the result is null, so an empty
        // response still ends the refresh.
        this.activity.listView.stopRefresh();
        if(result != null) {
            this.activity.onSubReplyListLoaded(result);
        }

        this.activity.listView.setRefreshTime(TimeFormatter.formatTime(System.currentTimeMillis()));
    }

    @Override
    public ResponseData<BbsSubReplayListResult> createResponseData() {
        return new BbsSubReplayListResponse();
    }

    @Override
    public void onSuccess(Object data) {
        this.onReplyListLoaded(((BbsSubReplayListResult)data));
    }
}
