package cn.drarara.hce.supwisdom;

import android.view.View;

import cn.drarara.hce.vo.UserInfoVo;

/** Pay again: the card pays the same order without a password first. */
class RetryPayListener implements View.OnClickListener {

    private final PayFailActivity activity;

    RetryPayListener(PayFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserInfoVo user = activity.userInfo;
        PayFailActivity.accessStartPay(activity, user.getCustomerCode(), user.getCustomerName(), user.getMobile(),
                user.getSessionId(), user.getOutId(), activity.qrScanResult.getTotal_amount(),
                activity.qrScanResult.getServer(), activity.qrScanResult.getExtdata());
    }
}
