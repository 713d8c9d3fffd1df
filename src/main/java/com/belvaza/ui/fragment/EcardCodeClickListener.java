package com.belvaza.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;

/** The e-card widget's recharge: the card's top-up screen opens. */
class EcardCodeClickListener implements View.OnClickListener {

    final FragmentHomeNew fragment;

    EcardCodeClickListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(v.getContext(), EcardChargePayJineActivity.class));
    }
}
