package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.AdapterView;

/** A fixed amount goes on to the pay way; the last choice asks for another amount. */
class AmountItemClickListener implements AdapterView.OnItemClickListener {
    final EcardChargePayJineActivity activity;

    AmountItemClickListener(final EcardChargePayJineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        MoneyInfo info = activity.moneyAdapter.getItem(position);
        if (info.fixed) {
            activity.gotoPayWay(info.money);
        } else {
            activity.showOtherAmountDialog();
        }
    }
}
