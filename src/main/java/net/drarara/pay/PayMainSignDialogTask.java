/*
 * Runnable that shows a yes/no AlertDialog with the given message on PayMainActivity. Its fields
 * are read by the two button listeners: "是" opens the bind page taken from payParams, and "否"
 * reports a cancel result.
 */
package net.drarara.pay;

import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;

class PayMainSignDialogTask implements Runnable {
    final PayMainActivity activity;
    final String message;
    final JSONObject payParams;

    PayMainSignDialogTask(PayMainActivity paramPayMainActivity, String paramString, JSONObject paramJSONObject) {
        this.activity = paramPayMainActivity;
        this.message = paramString;
        this.payParams = paramJSONObject;
    }

    /**
     * Building and showing an AlertDialog touches views, so this must run on the main thread.
     */
    public void run() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
        localBuilder.setMessage(this.message);
        localBuilder.setPositiveButton("是", new PayMainBindYesListener(this));
        localBuilder.setNeutralButton("否", new PayMainBindNoListener(this));
        localBuilder.show();
    }
}
