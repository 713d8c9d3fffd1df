/*
 * Receives one page of the banned-user list and merges it into the gag list screen's adapter. The
 * refresh listener sets loadMode and lastId before loadGagList runs; this callback reads loadMode
 * to choose between replacing and appending, and writes lastId back as the cursor for the next
 * page. The refresh and loading indicators are stopped on success and on failure.
 */
package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestCircleBannedResponseData;
import com.belvaza.interest.model.InterestCircleBannedResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

class GagListCallback implements ResponseCallback {

    /**
     * 禁言用户列表
     */
    final InterestGagUserListActivity activity;

    GagListCallback(InterestGagUserListActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示禁言用户列表
     * 
     * @param result
     */
    public void showGagList(InterestCircleBannedResult result) {
        Logger2.debug("---调用禁言用户列表接口成功---");
        activity.stopRefreshing();
        if (result != null) {
            // 按照每页数量加载更多
            if (result.getRows() != null && result.getRows().size() >= activity.pageSize) {
                activity.listView.setLoadMoreEnabled(true);
            } else {
                activity.listView.setLoadMoreEnabled(false);
            }
            if (result.getRows() != null) {
                if (result.getRows().size() > 0) {
                    // The last row's id becomes the cursor; an empty page keeps the previous one.
                    activity.lastId = result.getRows().get(result.getRows().size() - 1).getId();
                }
                // Notifications are held back so the clear and addAll produce a single redraw at
                // notifyDataSetChanged.
                activity.adapter.setNotifyOnChange(false);
                // Mode 1 is the pull-down refresh and replaces the list; any other mode appends.
                if (activity.loadMode == 1) {
                    activity.adapter.clear();
                }
                activity.adapter.addAll(result.getRows());
                activity.adapter.notifyDataSetChanged();
            }

        }
        activity.hideLoading();

    }

    @Override
    public ResponseData<InterestCircleBannedResult> createResponseData() {
        return new InterestCircleBannedResponseData();
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String error) {
        activity.stopRefreshing();
        activity.hideLoading();
        activity.showToast(error);
    }

    @Override
    public void onSuccess(Object obj) {
        InterestCircleBannedResult result = (InterestCircleBannedResult) obj;
        showGagList(result);
    }

}
