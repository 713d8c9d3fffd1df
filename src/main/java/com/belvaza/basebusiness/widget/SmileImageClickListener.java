package com.belvaza.basebusiness.widget;

import android.view.View;

/** The smile was tapped: the listener hears of it and the smile jumps. */
class SmileImageClickListener implements View.OnClickListener {

    final SignSmileAnamationWidget widget;

    SmileImageClickListener(SignSmileAnamationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        if (widget.listener != null) {
            widget.listener.onSmileClick(v);
        }
        widget.expand();
    }
}
