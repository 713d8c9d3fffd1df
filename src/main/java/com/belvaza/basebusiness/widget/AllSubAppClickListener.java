package com.belvaza.basebusiness.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.basebusiness.activity.SubAppActivity;

/** The grid's "all apps" was tapped: the full grid in groups opens. */
class AllSubAppClickListener implements View.OnClickListener {

    final HomeSubAppWidget2 widget;

    AllSubAppClickListener(HomeSubAppWidget2 widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        widget.getContext().startActivity(new Intent(widget.getContext(), SubAppActivity.class));
    }
}
