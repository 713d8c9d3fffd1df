/*
 * Starts an unban request for one banned user when its row is tapped. The request gets a callback
 * that updates the same row, which is why the listener keeps both the row and the ban record.
 */
package com.belvaza.interest.widget;

import android.view.View;

import com.belvaza.interest.business.GagUserUnbanBusiness;
import com.belvaza.interest.model.InterestCircleBanned;

class GagUserUnbanClickListener implements View.OnClickListener {

    final InterestGagUserItemWidget widget;

    final InterestCircleBanned banned;

    GagUserUnbanClickListener(InterestGagUserItemWidget widget, InterestCircleBanned banned) {
        this.widget = widget;
        this.banned = banned;
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a fresh business object and sends a new request with the ban record's
        // id.
        GagUserUnbanBusiness business = new GagUserUnbanBusiness(widget.getContext());
        business.unban(banned.getId(), new GagUserUnbanCallback(this));
    }
}
