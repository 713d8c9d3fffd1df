package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A zero-charge subsidy was taken: the user is told, and the balance is asked again. */
class DelayedShowRunnable extends BroadcastReceiver {

    final FragmentHomeNew fragment;

    DelayedShowRunnable(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS".equals(intent.getAction())) {
            fragment.showToast("补助领取成功");
            if (fragment.loginUser.getIsLineCard()) {
                fragment.requestLineCardBalance();
            }
        }
    }
}
