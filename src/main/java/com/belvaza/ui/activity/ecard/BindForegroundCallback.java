package com.belvaza.ui.activity.ecard;

import android.content.Intent;

/** A card held to the phone while the bind screen is in front: the user is told to keep it there. */
class BindForegroundCallback implements BaseNFCActivity.ForegroundCallback {
    final EcardBindActivity activity;

    BindForegroundCallback(final EcardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNfcIntent(final Intent intent) {
        activity.showToastMessage("正在读卡，请勿移开校园卡");
    }
}
