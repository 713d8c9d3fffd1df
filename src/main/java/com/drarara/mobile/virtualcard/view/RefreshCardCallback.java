/*
 * Callback for an S06002 request that refreshes card data. It closes the progress dialog. On
 * either success code it may store a new asn, then starts the timer, loads the customer's pay
 * types and clears the cache. Any other result shows the server's message in a toast.
 */
package com.drarara.mobile.virtualcard.view;

import android.util.Log;
import android.widget.Toast;

import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.task.belvaza.S06002Callback;

class RefreshCardCallback implements S06002Callback {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    RefreshCardCallback(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        activity.closeProgressDialog();
    }

    @Override
    public void onPostExecute(ResS06002 res) {
        activity.closeProgressDialog();
        Log.i(activity.TAG, "####S06002请求成功 ResultCode：" + res.getResultCode() + "|Asn:" + res.getAsn());
        // 请求结果成功
        if (res.getResultCode() == ResS06002.RESULT_SUCCESS || res.getResultCode() == ResS06002.RESULT_SUCCESS_NEWVERSION) {
            // Among the success results, only code 101 saves the asn from the response under
            // Asn_sdk_virtal_card and calls updateVCardInfo. Other success codes go straight to
            // the timer.
            if (res.getResultCode() == 101) {
                //获得新的asn
                Long newAsn = Long.valueOf(res.getAsn());

                Log.i(activity.TAG, "####S06002请求成功 newAsn：" + newAsn);
                //保存到sp中
                activity.mPreferUtil.saveLong("Asn_sdk_virtal_card", newAsn);
                //更新卡片信息
                activity.updateVCardInfo();
            }
            //开启定时器
            activity.startTimer();
            //获取客户的支付方式
            activity.getCustomerPayType();
            //清除缓存
            activity.clearCache();
        } else {
            // On failure the timer is not started and pay types are not loaded.
            Toast.makeText(activity.mContext, res.getResultMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
