package com.belvaza.ui.activity.ecard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldatix.mobile.app.ui.BaseListAdapter;
import com.quanotra.MobileCampus.zzu.R;

/** The amount grid of the top-up screen: "N元" for a fixed amount, the other-amount entry as it is named. */
class MoneyAmountAdapter extends BaseListAdapter<MoneyInfo> {

    MoneyAmountAdapter(final EcardChargePayJineActivity activity) {
        super(activity);
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_ecard_charge_money, parent, false);
        }
        MoneyInfo info = getItem(position);
        ((TextView) view).setText(info.fixed ? info.money + "元" : info.money);
        return view;
    }
}
