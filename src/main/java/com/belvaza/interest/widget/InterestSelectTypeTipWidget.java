/*
 * Static tip shown while picking a circle type; it only inflates its layout, with no views to look
 * up and nothing to bind. Unlike the other widgets here, it extends the AbsLinearLayout from the
 * common lib package.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;

/**
 * 圈子类型选择的提示
 */
public class InterestSelectTypeTipWidget extends AbsLinearLayout {

    public InterestSelectTypeTipWidget(Context context) {
        super(context);
    }

    public InterestSelectTypeTipWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interest_select_type_tip;
    }

    @Override
    protected void initViews() {
    }
}
