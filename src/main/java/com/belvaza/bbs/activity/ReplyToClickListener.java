/*
 * When its view is tapped, calls the activity's openPhoto with index 0, the bound text and the
 * floor's pictures.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class ReplyToClickListener implements View.OnClickListener {
    final BBsReplyDetailsNewActivity activity;
    final String text;

    ReplyToClickListener(BBsReplyDetailsNewActivity activity, String text) {
        super();
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        this.activity.openPhoto(0, this.text, this.activity.floorPicture);
    }
}
