/*
 * Shows a VirtualEcardDialog over the host activity without requiring login, and finishes that
 * activity when the dialog's close listener fires. The context map and js payload are not read,
 * and false is returned.
 */
package com.belvaza.scheme.support;

import android.app.Activity;
import android.view.View;

import com.belvaza.ecard.dialog.VirtualEcardDialog;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class SupwisdomVirtualEcardDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public boolean transfer(HashMap<String, Object> context, String js) {

        VirtualEcardDialog virtualEcardDialog = new VirtualEcardDialog(this.context);
        virtualEcardDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) SupwisdomVirtualEcardDataTransfer.this.context).finish();
            }
        });
        virtualEcardDialog.show();
        return false;
    }

}
