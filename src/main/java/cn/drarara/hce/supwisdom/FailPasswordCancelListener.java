package cn.drarara.hce.supwisdom;

import android.view.View;

/** The password dialog was closed: the payment is not made. */
class FailPasswordCancelListener implements View.OnClickListener {

    private final PayFailActivity activity;

    FailPasswordCancelListener(PayFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMessage("支付已取消");
    }
}
