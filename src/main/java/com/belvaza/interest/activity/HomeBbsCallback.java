/*
 * Redraws the circle home list whenever the adapter reports that a post item changed; the updated
 * post itself is not read here.
 */
package com.belvaza.interest.activity;

import com.belvaza.interest.adapter.InterestBbsAdapter;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class HomeBbsCallback implements InterestBbsAdapter.BbsItemListener {

    /**
     * 兴趣圈首页
     */
    final InterestHomeActivity activity;

    HomeBbsCallback(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBbsUpdated(BbsInfoResult bbs) {
        activity.adapter.notifyDataSetChanged();

    }

}
