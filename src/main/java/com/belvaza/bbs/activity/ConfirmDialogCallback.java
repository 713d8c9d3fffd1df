/*
 * Drives a confirm dialog for one user entry. Confirming closes this dialog and opens the
 * activity's delete dialog for the same BbsUserInfoResult; cancelling keeps the base class
 * behaviour.
 */
package com.belvaza.bbs.activity;

import com.belvaza.ui.widget.ConfirmDialog;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

class ConfirmDialogCallback extends ConfirmDialog.Callback {
    final HomePageActivity activity;
    final ConfirmDialog dialog;
    final BbsUserInfoResult result;

    ConfirmDialogCallback(HomePageActivity activity, ConfirmDialog dialog, BbsUserInfoResult result) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    protected void onConfirm() {
        // This dialog is closed before the delete dialog opens, so the two are not shown together.
        this.dialog.dismiss();
        this.activity.showDeleteDialog(this.result);
    }

    @Override
    protected void onCancel() {
        super.onCancel();
    }
}
