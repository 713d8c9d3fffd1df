package com.belvaza.ui.activity.ecard;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The other amount as it is typed: text that is no amount (isValidMoney) loses its last character; the
 * confirm button is enabled only for an amount above zero.
 */
class MoneyTextWatcher implements TextWatcher {
    final EcardChargePayJineActivity activity;
    final EditText money;

    MoneyTextWatcher(final EcardChargePayJineActivity activity, final EditText money) {
        this.activity = activity;
        this.money = money;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        String text = s.toString();
        if (text.length() > 0 && !EcardChargePayJineActivity.isValidMoney(text)) {
            s.delete(text.length() - 1, text.length());
            return;
        }
        activity.otherAmountDialog.getPositiveButton().setEnabled(text.length() > 0 && Double.parseDouble(text) > 0);
    }
}
