package cn.drarara.hce.supwisdom;

import android.view.View;

/** The password dialog was closed: the payment is not made. */
class PasswordCancelListener implements View.OnClickListener {

    private final PayConfirmActivity activity;

    PasswordCancelListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMessage("支付已取消");
    }
}
