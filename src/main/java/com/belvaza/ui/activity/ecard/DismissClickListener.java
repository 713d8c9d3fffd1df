/*
 * Closes the ConfirmDialog it was built with when the clicked view fires. The
 * StudentBindActivity's own state is left unchanged.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ui.widget.ConfirmDialog;

class DismissClickListener implements View.OnClickListener {
    final StudentBindActivity activity;

    final ConfirmDialog dialog;

    DismissClickListener(final StudentBindActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
