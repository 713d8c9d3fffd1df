/*
 * Listener for the grey pending join button. It only shows a toast saying the submitted
 * application is under review.
 */
package com.belvaza.interest.widget;

import android.view.View;

class InterestHomePendingClickListener implements View.OnClickListener {
    final InterestHomeInfoWidget widget;

    InterestHomePendingClickListener(InterestHomeInfoWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        widget.showToast("你提交的申请正在审核中");
    }
}
