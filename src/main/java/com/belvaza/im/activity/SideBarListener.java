/*
 * When the side bar letter changes, looks up the first list position for that section and scrolls
 * there; -1 means no such section, and the list stays where it is.
 */
package com.belvaza.im.activity;

import com.belvaza.ui.widget.SideBar;

class SideBarListener implements SideBar.OnLetterChangedListener {
    final CgroupCreateActivity activity;

    SideBarListener(CgroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String word) {
        if (this.activity.getPositionForSection(word) != -1)
            this.activity.listView.setSelection(this.activity.getPositionForSection(word));
    }
}
