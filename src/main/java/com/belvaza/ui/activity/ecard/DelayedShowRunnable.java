package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Once the other-amount dialog shows, its amount field takes the focus and the keyboard opens. */
class DelayedShowRunnable implements Runnable {
    final EcardChargePayJineActivity activity;
    final EditText money;

    DelayedShowRunnable(final EcardChargePayJineActivity activity, final EditText money) {
        this.activity = activity;
        this.money = money;
    }

    @Override
    public void run() {
        money.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(money, InputMethodManager.SHOW_IMPLICIT);
    }
}
