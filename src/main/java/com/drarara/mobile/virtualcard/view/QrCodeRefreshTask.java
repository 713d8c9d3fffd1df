/*
 * Produces a new pay code on each timer run and hands it to the activity handler. The code goes
 * into a Bundle under the key "code18", inside a message with what set to 1. When is_send_broad is
 * set, the same Bundle is also sent as a local broadcast with the action "broadcast.action".
 */
package com.drarara.mobile.virtualcard.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.drarara.mobile.virtualcard.util.Constant;
import com.drarara.mobile.virtualcard.util.StringUtils;

import java.util.TimerTask;

class QrCodeRefreshTask extends TimerTask {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    QrCodeRefreshTask(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            //获取新的二维码payCodeStr码
            String payCodeStr = Constant.is_debug_qr ? activity.strconteStringTest
                    + StringUtils.getRandomNum() : activity.get26code();
            Message msg = new Message();
            msg.what = 1;
            Bundle b = new Bundle();
            b.putString("code18", payCodeStr);
            msg.setData(b);
            activity.handler.sendMessage(msg);

            //广播
            if (activity.is_send_broad) {
                Intent intent = new Intent("broadcast.action");
                intent.putExtras(b);
                activity.localBroadcastManager.sendBroadcast(intent);
                Log.i(activity.TAG, "#### 发送本地广播 sendBroadcast()");
            }
        } catch (Exception e) {
            // The exception is swallowed so that the java.util.Timer thread keeps running for
            // later tasks.
            e.printStackTrace();
        }
    }
}
