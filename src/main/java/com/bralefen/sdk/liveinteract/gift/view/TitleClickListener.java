package com.bralefen.sdk.liveinteract.gift.view;

import android.view.View;

/** A tap on a title selects it and tells the indicator's listener, unless title clicks are turned off. */
class TitleClickListener implements View.OnClickListener {
    final ViewPagerTitleIndicator indicator;

    TitleClickListener(ViewPagerTitleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        int index = indicator.titleContainer.indexOfChild(v);
        if (!indicator.clickEnabled || index < 0) {
            return;
        }
        indicator.setTitleSelected(index);
        if (indicator.titleListener != null) {
            indicator.titleListener.onTitleClick(index);
        }
    }
}
