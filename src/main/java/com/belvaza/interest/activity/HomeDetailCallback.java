/*
 * Handles the circle detail response for the home screen and starts the rest of the home load. A
 * parsed detail is stored on the activity, fills the title and list header, and decides whether
 * posts may be shown; if so the pinned-post request follows, and its callback goes on to the
 * normal post list. Errors and failures show a toast and stop the refresh indicator.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.interest.model.InterestDetailResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

class HomeDetailCallback implements ResponseCallback {

    /**
     * 兴趣圈首页
     */
    final InterestHomeActivity activity;

    HomeDetailCallback(InterestHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示兴趣圈信息
     * 
     * @param detail
     */
    public void showDetail(InterestDetail detail) {
        Logger2.debug("---获取兴趣圈信息成功---");
        if (detail != null) {
            // Caching the detail here gives the home receiver's branches that edit name,
            // introduction, titles and counts an object to work on.
            activity.detail = detail;
            activity.titleText.setText(activity.detail.getName());

            activity.refreshPendingCount();
            activity.editIcon.setVisibility(View.VISIBLE);
            activity.adapter.setHeader(activity.detail);

            // UserType -1 means the viewer is not a member, who may not post.
            if (-1 == activity.detail.getUserType()) {
                activity.editIcon.setVisibility(View.GONE);
            } else {
                activity.editIcon.setVisibility(View.VISIBLE);
            }

            // A non-member viewing a closed circle gets a locked, emptied list and no further
            // request; everyone else gets the list unlocked and reloaded from page 0.
            if (activity.detail.getUserType() == -1 && !activity.detail.isOpen()) {
                activity.stopRefreshing();
                activity.adapter.setLocked(true);
                activity.adapter.clear();
            } else {
                activity.adapter.setLocked(false);
                activity.currentPage = 0;
                activity.requestTopBbs();
            }

        }
    }

    @Override
    public ResponseData<InterestDetail> createResponseData() {
        return new InterestDetailResponseData();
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
        InterestDetail detail = (InterestDetail) obj;
        showDetail(detail);
    }

}
