package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A subsidy was claimed onto the card: the balance is asked again. */
class ConfirmClickListener extends BroadcastReceiver {

    final FragmentHomeNew fragment;

    ConfirmClickListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS".equals(intent.getAction())
                && fragment.loginUser.getIsLineCard()) {
            fragment.requestLineCardBalance();
        }
    }
}
