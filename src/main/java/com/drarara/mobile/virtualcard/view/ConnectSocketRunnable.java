/*
 * Opens the socket connection. It reads the stored customer code and token, then passes them with
 * the activity context to WebSocketUtil.connectBlock. Any exception is printed and swallowed, so
 * run returns normally.
 */
package com.drarara.mobile.virtualcard.view;

import com.drarara.mobile.virtualcard.util.WebSocketUtil;

class ConnectSocketRunnable implements Runnable {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    ConnectSocketRunnable(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            //开启socket连接
            String customercode = activity.mPreferUtil.getString("CustomerCode_sdk_virtal_card");
            String token = activity.mPreferUtil.getString("Token_sdk_virtal_card");
            WebSocketUtil.connectBlock(activity.mContext, customercode, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
