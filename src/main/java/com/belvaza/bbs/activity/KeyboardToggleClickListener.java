/*
 * Sends the reply on tap only when the face layout's send view shows the send_code colour, using
 * that text colour as the sign that sending is enabled.
 */
package com.belvaza.bbs.activity;

import android.view.View;

import com.quanotra.MobileCampus.zzu.R;

class KeyboardToggleClickListener implements View.OnClickListener {
    final BBsReplyDetailsNewActivity activity;

    KeyboardToggleClickListener(BBsReplyDetailsNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.faceLayout.getSendView().getCurrentTextColor() == this.activity.getResources().getColor(R.color.send_code)) {
            this.activity.sendReply();
        }

    }
}
