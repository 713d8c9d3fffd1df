package com.belvaza.ui.activity.ecard;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

/** Back on the other-amount dialog hides the keyboard and closes the dialog. */
class OtherAmountKeyListener implements DialogInterface.OnKeyListener {
    final EcardChargePayJineActivity activity;
    final EditText money;

    OtherAmountKeyListener(final EcardChargePayJineActivity activity, final EditText money) {
        this.activity = activity;
        this.money = money;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            CancelClickListener.hideKeyboard(activity, money);
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
