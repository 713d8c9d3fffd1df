/*
 * On a tap on a hot-circle item, records a statistic for the circle id with code 1. It then opens
 * the circle home screen, built from that circle's id and name.
 */
package com.belvaza.interest.widget;

import android.view.View;

import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.service.StatService;

class HotInterestItemClickListener implements View.OnClickListener {

    final HotInterestItemWidget widget;
    final InterestInfo info;

    HotInterestItemClickListener(HotInterestItemWidget widget, InterestInfo info) {
        this.widget = widget;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        new StatService(widget.getContext()).record(info.getId(), 1);

        widget.getContext().startActivity(InterestHomeActivity.createIntent(widget.getContext(), info.getId(), info.getName()));
    }
}
