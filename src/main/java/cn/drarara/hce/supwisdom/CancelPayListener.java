package cn.drarara.hce.supwisdom;

import android.view.View;

/** Give up the payment. */
class CancelPayListener implements View.OnClickListener {

    private final PayFailActivity activity;

    CancelPayListener(PayFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
