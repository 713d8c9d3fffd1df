/*
 * Opens the home page of the replier bound to this listener, passing that user's id under the
 * "user_id" extra.
 */
package com.belvaza.bbs.activity;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplierClickListener implements View.OnClickListener {
    final BBsReplyDetailsNewActivity activity;
    final BbsReplayItemInfo info;

    ReplierClickListener(BBsReplyDetailsNewActivity activity, BbsReplayItemInfo info) {
        super();
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, HomePageActivity.class);
        intent.putExtra("user_id", this.info.getUserId());
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000).
        intent.addFlags(268435456);
        AppUtils.startActivity(this.activity, intent);
    }
}
