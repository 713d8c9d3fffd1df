/*
 * Empty-state panel for the user's own circle list. It inflates a fixed layout and binds nothing,
 * so initViews has no views to look up.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.ui.widget.AbsLinearLayout;

/**
 * 我的兴趣圈的空状态
 */
public class MyInterestEmptyWidget extends AbsLinearLayout {

    public MyInterestEmptyWidget(Context context) {
        super(context);
    }

    public MyInterestEmptyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interest_feed_my_empty;
    }

    @Override
    protected void initViews() {
    }
}
