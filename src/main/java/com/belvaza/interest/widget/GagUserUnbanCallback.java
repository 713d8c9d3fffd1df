/*
 * Receives the unban result for one banned-user row and relabels that row's action text after the
 * business reports success.
 */
package com.belvaza.interest.widget;

import com.belvaza.interest.business.GagUserUnbanBusiness;

class GagUserUnbanCallback implements GagUserUnbanBusiness.UnbanCallback {

    final GagUserUnbanClickListener parent;

    GagUserUnbanCallback(GagUserUnbanClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUnbanned() {
        // Reaches the row through the click listener that created this callback.
        parent.widget.actionText.setText("已解禁");
    }
}
