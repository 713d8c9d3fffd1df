/*
 * Callback for the S06001 card status request. Both outcomes close the progress dialog first. A
 * failed result shows a timeout toast or a generic toast and restarts the timer. Success, or
 * result code -200, sends message 2 with the status string to the handler, which chooses the next
 * screen.
 */
package com.drarara.mobile.virtualcard.view;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.drarara.hce.util.network.res.belvaza.ResS06001;
import cn.drarara.hce.util.task.belvaza.S06001Callback;

class QueryCardStatusCallback implements S06001Callback {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    QueryCardStatusCallback(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        activity.closeProgressDialog();
    }

    @Override
    public void onPostExecute(ResS06001 res) {
        activity.closeProgressDialog();
        Log.i(activity.TAG, "####S06001请求成功 res.code:" + res.getResultCode());
        // Result code -200 counts as success here. It is passed on as the status "-200", which the
        // handler uses for its first-time agreement check.
        if (res.getResultCode() != ResS06001.RESULT_SUCCESS && res.getResultCode() != -200) { // 请求结果失败
            if (res.getResultCode() == ResS06001.RETCODE_NETERROR) { // 超时
                Toast.makeText(activity.mContext, "连接服务器超时！[06001]", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.mContext, "获取服务器信息遇到问题，请稍后再试！[06001]", Toast.LENGTH_SHORT).show();
            }
            //开启定时器
            activity.startTimer();
        } else {
            Log.i(activity.TAG, "####S06001请求成功 virtualcardstatus：" + res.getVirtualcardstatus());

            // The status becomes a string by concatenation. For example, status 0 becomes "0", the
            // value for which the handler opens PwdActivity.
            String virtualcardstatus = res.getVirtualcardstatus() + "";
            if (res.getResultCode() == -200) {
                virtualcardstatus = "-200";
            }
            //发送消息处理跳转逻辑
            Message msg = new Message();
            msg.what = 2;
            Bundle b = new Bundle();
            b.putString("virtualcardstatus", virtualcardstatus);
            msg.setData(b);
            // The handler, not this callback, decides the next screen. On this path the timer is
            // not started here.
            activity.handler.sendMessage(msg);
        }
    }
}
