/*
 * Callback for the S06002 stop-card request. After it closes the progress dialog, either success
 * code marks the card as closed and clears the first-time flag. It then stops the HCE service and
 * finishes the activity. Any other result shows the server's message in a toast and leaves the
 * activity open.
 */
package com.drarara.mobile.virtualcard.view;

import android.util.Log;
import android.widget.Toast;

import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.task.belvaza.S06002Callback;

import com.drarara.mobile.virtualcard.util.Constant;

class StopCardCallback implements S06002Callback {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    StopCardCallback(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        //关闭圈圈
        activity.closeProgressDialog();
    }

    @Override
    public void onPostExecute(ResS06002 res) {
        //关闭圈圈
        activity.closeProgressDialog();
        Log.i(activity.TAG, "####S06002请求成功 ResultCode：" + res.getResultCode());
        if (res.getResultCode() == ResS06002.RESULT_SUCCESS || res.getResultCode() == ResS06002.RESULT_SUCCESS_NEWVERSION) { // 请求结果成功
            //获取之前的虚拟卡
            String securityid = activity.mPreferUtil.getString("Mobile_sdk_virtal_card");
            // Both keys are a Constant prefix followed by the Mobile_sdk_virtal_card value. They
            // match the keys that VirtualCardHandler reads, so status "0" and first-time false
            // apply only to that stored value.
            String status = Constant.KEY_IS_OPEN + securityid;
            String xiyi_key = Constant.KEY_IS_FIRST + securityid;
            //保存开通状态关闭
            activity.mPreferUtil.saveString(status, "0");
            //设置虚拟卡非第一次开通
            activity.mPreferUtil.saveBoolean(xiyi_key, false);
            //停止服务
            activity.stopHceService();
            //关闭当前页面
            activity.finish();
        } else {
            Toast.makeText(activity.mContext, res.getResultMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
