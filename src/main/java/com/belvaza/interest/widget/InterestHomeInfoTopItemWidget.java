package com.belvaza.interest.widget;

import android.content.Context;
import android.widget.TextView;

import com.belvaza.ui.widget.AbsLinearLayout;
import com.quanotra.MobileCampus.zzu.R;

/** A pinned post in the circle's header: its text and a divider below. */
public class InterestHomeInfoTopItemWidget extends AbsLinearLayout {
    private TextView contentText;
    private android.view.View dividerView;

    public InterestHomeInfoTopItemWidget(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interest_home_info_top_item;
    }

    @Override
    protected void initViews() {
        contentText = findView(R.id.tv_content);
        dividerView = findView(R.id.view_divider);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }
}
