package com.belvaza.basebusiness.widget;

import android.view.View;

import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.fragment.RedDotHelper;

/** A sub-app of the home grid was tapped: it opens. */
class HomeSubAppClickListener implements View.OnClickListener {

    final HomeSubAppWidget2 widget;
    final SubApp subApp;

    HomeSubAppClickListener(HomeSubAppWidget2 widget, SubApp subApp) {
        this.widget = widget;
        this.subApp = subApp;
    }

    @Override
    public void onClick(View v) {
        new RedDotHelper(widget.getContext()).onAppClick(subApp);
        v.findViewById(com.quanotra.MobileCampus.zzu.R.id.view_red_point).setVisibility(View.INVISIBLE);
    }
}
