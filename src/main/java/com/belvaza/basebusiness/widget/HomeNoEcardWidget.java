/*
 * Home header with no data or actions. It only inflates its layout and fits a spacer to the status
 * bar: on API 21 and later the spacer takes the status bar height, and on older releases it is
 * removed.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.common.lib.widget.AbsLinearLayout;

public class HomeNoEcardWidget extends AbsLinearLayout {

    public HomeNoEcardWidget(Context context) {
        super(context);
    }

    public HomeNoEcardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.basebusiness_widget_home_no_ecard;
    }

    @Override
    protected void initView() {
        View statusView = findView(R.id.view_status);
        if (Build.VERSION.SDK_INT >= 21) {
            statusView.setVisibility(VISIBLE);
            // Writing into the existing params before first layout makes the spacer exactly as
            // tall as the status bar.
            statusView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            statusView.setVisibility(GONE);
        }
    }
}
