package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.EditText;

/** A tap on the suggested amount puts it into the amount field. */
class MoneyLayoutClickListener implements View.OnClickListener {
    final EcardChargePayJineActivity activity;
    final EditText money;

    MoneyLayoutClickListener(final EcardChargePayJineActivity activity, final EditText money) {
        this.activity = activity;
        this.money = money;
    }

    @Override
    public void onClick(final View view) {
        CharSequence suggested = activity.moneyText.getText();
        if (suggested.length() > 0) {
            money.setText(suggested);
            money.setSelection(money.length());
        }
    }
}
