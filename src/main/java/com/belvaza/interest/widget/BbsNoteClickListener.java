/*
 * Opens the post detail screen for one pinned post in the circle home header. It passes the post
 * id and, when the bound detail's user type is 1, adds a flag for that screen's cancel-top option.
 */
package com.belvaza.interest.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class BbsNoteClickListener implements View.OnClickListener {
    final InterestHomeInfoWidget widget;
    final BbsInfoResult result;

    BbsNoteClickListener(InterestHomeInfoWidget widget, BbsInfoResult result) {
        this.widget = widget;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(widget.getContext(), BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", result.getId());
        // widget.detail is read at tap time, so the detail bound most recently decides the flag,
        // not the one present when the listener was made.
        if (widget.detail.getUserType() == 1) {
            intent.putExtra("arg_show_cancel_top", true);
        }
        widget.getContext().startActivity(intent);
    }
}
