package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.EditText;

/** Confirms the other amount: the dialog closes and the amount goes on to the pay way. */
class ConfirmClickListener implements View.OnClickListener {
    final EcardChargePayJineActivity activity;
    final EditText money;

    ConfirmClickListener(final EcardChargePayJineActivity activity, final EditText money) {
        this.activity = activity;
        this.money = money;
    }

    @Override
    public void onClick(final View view) {
        String amount = money.getText().toString();
        if (!EcardChargePayJineActivity.isValidMoney(amount) || Double.parseDouble(amount) <= 0) {
            activity.showToastMessage("请输入正确的充值金额");
            return;
        }
        CancelClickListener.hideKeyboard(activity, money);
        activity.otherAmountDialog.dismiss();
        activity.gotoPayWay(amount);
    }
}
