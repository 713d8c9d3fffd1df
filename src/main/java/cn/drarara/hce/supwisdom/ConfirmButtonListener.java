package cn.drarara.hce.supwisdom;

import android.view.View;

import cn.drarara.hce.vo.UserInfoVo;

/** Pay: the card pays the scanned order without a password first. */
class ConfirmButtonListener implements View.OnClickListener {

    private final PayConfirmActivity activity;

    ConfirmButtonListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserInfoVo user = activity.userInfo;
        PayConfirmActivity.accessStartPay(activity, user.getCustomerCode(), user.getCustomerName(), user.getMobile(),
                user.getSessionId(), user.getOutId(), activity.qrScanResult.getTotal_amount(),
                activity.qrScanResult.getServer(), activity.qrScanResult.getExtdata());
    }
}
