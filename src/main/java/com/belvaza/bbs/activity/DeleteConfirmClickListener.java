/*
 * Binds a post index and its text to a dialog button, so that tapping the button calls deleteBbs
 * with those values; the button id is ignored.
 */
package com.belvaza.bbs.activity;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;
    /**
     * This position is passed to deleteBbs unchanged.
     */
    final int index;
    final String text;

    DeleteConfirmClickListener(HomePageActivity activity, int index, String text) {
        super();
        this.activity = activity;
        this.index = index;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteBbs(this.index, this.text);
    }
}
