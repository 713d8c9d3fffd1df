/*
 * Once the wallet password is fully entered, sends it in a local broadcast with action
 * "action_password" and extra "data", then starts the activity's exit animation.
 */
package net.drarara.pay;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import net.drarara.pay.view.InputFinishedListener;

class WalletInputListener implements InputFinishedListener {
    final WalletPassWordInputActivity activity;
    WalletInputListener(WalletPassWordInputActivity activity) {
        this.activity = activity;
    }

    @Override public void onInputFinished() {
        Intent broadIntent=new Intent("action_password");
        broadIntent.putExtra("data", activity.passwordInput.getInputContent());
        // LocalBroadcastManager delivers this only to receivers registered inside the app's own
        // process.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(broadIntent);
        activity.playExitAnimation();
    }
}
