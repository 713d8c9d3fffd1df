package com.belvaza.ui.activity.ecard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Puts the card number read from the card held to the phone (savedValue) into the form. */
class BindHandler extends Handler {
    final EcardBindActivity activity;

    BindHandler(final EcardBindActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (activity.savedValue == null) {
            activity.showToastMessage("读卡失败，请重新放卡");
            return;
        }
        activity.cardNoEdit.setText(activity.savedValue);
        activity.cardPwdEdit.requestFocus();
    }
}
