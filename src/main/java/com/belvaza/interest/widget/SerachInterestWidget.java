/*
 * Search entry bar that inflates its layout and, in initViews, makes the whole bar clickable
 * through SearchInterestClickListener. It has no data to bind.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.ui.widget.AbsLinearLayout;

public class SerachInterestWidget extends AbsLinearLayout {

    public SerachInterestWidget(Context context) {
        super(context);
    }

    public SerachInterestWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.interest_feed_serach;
    }

    @Override
    protected void initViews() {
        // Set during view setup rather than by callers, so every instance gets this listener.
        setOnClickListener(new SearchInterestClickListener(this));
    }
}
