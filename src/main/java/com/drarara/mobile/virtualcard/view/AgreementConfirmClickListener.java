/*
 * Handles the confirm button of the agreement dialog. It acts only when the ischecked flag on the
 * activity, which AgreementChoiceClickListener sets, is true.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drarara.mobile.virtualcard.util.Constant;

class AgreementConfirmClickListener implements DialogInterface.OnClickListener {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    AgreementConfirmClickListener(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the flag is set, the dialog closes and the first-time flag is stored as false. Then
        // doStartVirtualCard runs. When it is not set, a toast asks the user to agree first and
        // the dialog stays open.
        if (activity.ischecked) {
            dialog.dismiss();

            //设置已经签署过一次协议
            String securityid = activity.mPreferUtil.getString("Mobile_sdk_virtal_card");
            // The key is KEY_IS_FIRST followed by the stored Mobile_sdk_virtal_card value. This is
            // the same key that VirtualCardHandler reads for message 2, so the agreement alert is
            // skipped from then on.
            String xiyi_key = Constant.KEY_IS_FIRST + securityid;
            activity.mPreferUtil.saveBoolean(xiyi_key, false);
            //开通虚拟卡
            activity.doStartVirtualCard();
        } else {
            Toast.makeText(activity.mContext, "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
        }
    }
}
