package com.belvaza.ui.fragment;

import android.text.TextUtils;

import com.belvaza.third.fzinfolkble.FzinfolkBleManager;

/** The BLE card reader has something to say: it is shown. */
class TipCallback implements FzinfolkBleManager.Callback {

    final FragmentHomeNew fragment;

    TipCallback(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTip(String message) {
        if (!TextUtils.isEmpty(message)) {
            fragment.showToast(message);
        }
    }
}
