/*
 * Completes a sub-reply delete request. On success, the bound item is taken out of the activity's
 * reply list and the adapter is refreshed; errors and failures show their message as a toast.
 */
package com.belvaza.bbs.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class ReplyDeleteCallback implements ResponseCallback {
    final BBsReplyDetailsNewActivity activity;
    final BbsReplaySubItemInfo subItem;

    ReplyDeleteCallback(BBsReplyDetailsNewActivity activity, BbsReplaySubItemInfo subItem) {
        super();
        this.activity = activity;
        this.subItem = subItem;
    }

    @Override
    public void onError(Exception e) {
        // An exception is reduced to its message, which can be null.
        this.onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String message) {
        this.activity.showToast(message);
    }

    public void onReplyDeleted(DefaultResResult result) {
        // If the item is not in the list, the list stays unchanged; the adapter is reset and
        // redrawn either way.
        if(this.activity.replySubList.contains(this.subItem)) {
            this.activity.replySubList.remove(this.subItem);
        }

        this.activity.replyAdapter.setData(this.activity.replySubList);
        this.activity.replyAdapter.notifyDataSetChanged();
    }

    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        return new DefaultResponseData();
    }

    @Override
    public void onSuccess(Object data) {
        // The cast assumes the data was parsed by the DefaultResponseData made in
        // createResponseData.
        this.onReplyDeleted(((DefaultResResult)data));
    }
}
