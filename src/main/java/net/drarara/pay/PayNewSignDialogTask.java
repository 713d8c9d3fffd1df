/*
 * Runnable that shows a yes/no AlertDialog with the given message on PayNewActivity. The button
 * listeners read its activity and payParams fields: "是" opens the bind page, and "否" reports a
 * cancel result.
 */
package net.drarara.pay;

import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;

class PayNewSignDialogTask implements Runnable {
    final PayNewActivity activity;
    final String message;
    final JSONObject payParams;

    PayNewSignDialogTask(PayNewActivity paramPayNewActivity, String paramString, JSONObject paramJSONObject) {
        this.activity = paramPayNewActivity;
        this.message = paramString;
        this.payParams = paramJSONObject;
    }

    /**
     * Building and showing an AlertDialog touches views, so this must run on the main thread.
     */
    public void run() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
        localBuilder.setMessage(this.message);
        localBuilder.setPositiveButton("是", new PayNewBindYesListener(this));
        localBuilder.setNeutralButton("否", new PayNewBindNoListener(this));
        localBuilder.show();
    }
}
