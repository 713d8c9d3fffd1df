/*
 * Starts bank pay opening. It sets isRefreshBank, reads the stored customer code, the
 * Mobile_sdk_virtal_card value and the token, and passes them with the context to
 * HceCoreUtil.unionPayOpenCardFront.
 */
package com.drarara.mobile.virtualcard.view;

import android.util.Log;
import android.view.View;

import cn.drarara.hce.util.HceCoreUtil;

class UnionPayOpenClickListener implements View.OnClickListener {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    UnionPayOpenClickListener(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isRefreshBank = true;

        String customerCode = activity.mPreferUtil.getString("CustomerCode_sdk_virtal_card");
        activity.mPreferUtil.getString("CustomerName_sdk_virtal_card");
        activity.mPreferUtil.getString("Dpcode_sdk_virtal_card");
        String securityid = activity.mPreferUtil.getString("Mobile_sdk_virtal_card");
        String token = activity.mPreferUtil.getString("Token_sdk_virtal_card");

        //银联全渠道支付开通
        boolean result = HceCoreUtil.unionPayOpenCardFront(activity.mContext, customerCode, securityid, token);
        // The boolean result of the call is only logged; no later step depends on it.
        Log.d(activity.TAG, "银联全渠道支付开通（打开银联开通WebView）result:" + result);
    }
}
