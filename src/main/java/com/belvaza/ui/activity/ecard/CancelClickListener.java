package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Cancels the other amount: the keyboard hides and the dialog closes. */
class CancelClickListener implements View.OnClickListener {
    final EcardChargePayJineActivity activity;
    final EditText money;

    CancelClickListener(final EcardChargePayJineActivity activity, final EditText money) {
        this.activity = activity;
        this.money = money;
    }

    @Override
    public void onClick(final View view) {
        hideKeyboard(activity, money);
        activity.otherAmountDialog.dismiss();
    }

    static void hideKeyboard(Context context, EditText money) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(money.getWindowToken(), 0);
    }
}
