/*
 * Handles a tap on one sub-app tile by building a RedDotHelper from the owning adapter's context
 * and passing it the tapped app.
 */
package com.belvaza.basebusiness.adapter;

import android.view.View;

import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.fragment.RedDotHelper;

class SubAppClickListener implements View.OnClickListener {
    final SubAppAdapter subAppAdapter;
    final SubApp subApp;

    SubAppClickListener(SubAppAdapter subAppAdapter, SubApp subApp) {
        this.subAppAdapter = subAppAdapter;
        this.subApp = subApp;
    }

    @Override
    public void onClick(View v) {
        RedDotHelper appHelper = new RedDotHelper(subAppAdapter.context);
        appHelper.onAppClick(subApp);
    }
}
