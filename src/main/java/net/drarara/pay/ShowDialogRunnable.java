/*
 * Shows an AlertDialog with the "msg" text from payParams. "是" opens the bind page through
 * BindUrlClickListener, and "否" reports a cancel through PayCancelClickListener.
 */
package net.drarara.pay;

import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;

class ShowDialogRunnable implements Runnable {
    final PayNoViewActivity activity;
    final JSONObject payParams;

    ShowDialogRunnable(PayNoViewActivity activity, JSONObject payParams) {
        this.activity = activity;
        this.payParams = payParams;
    }

    @Override public void run() {
        AlertDialog.Builder payAlert = new AlertDialog.Builder(activity);
        payAlert.setMessage(payParams.getString("msg"));
        // Both button listeners keep this runnable as parent and read activity and payParams
        // through it.
        payAlert.setPositiveButton("是", new BindUrlClickListener(this));
        payAlert.setNeutralButton("否", new PayCancelClickListener(this));
        payAlert.show();
    }
}
