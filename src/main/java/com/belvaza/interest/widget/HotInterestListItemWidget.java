package com.belvaza.interest.widget;

import android.content.Context;
import android.view.View;

import com.belvaza.interest.model.InterestInfo;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.quanotra.MobileCampus.zzu.R;

/** A row of up to three hot circles, under the section's header on the first row, with "more" on the last. */
public class HotInterestListItemWidget extends AbsLinearLayout {
    private View headerView;
    private View actionView;
    private View moreView;
    private HotInterestItemWidget[] items;

    public HotInterestListItemWidget(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interest_list_hot_row;
    }

    @Override
    protected void initViews() {
        headerView = findView(R.id.layout_header);
        actionView = findView(R.id.tv_header);
        moreView = findView(R.id.tv_footer);
        items = new HotInterestItemWidget[] {findView(R.id.hot_item_1), findView(R.id.hot_item_2), findView(R.id.hot_item_3)};
    }

    public void setHeaderVisible(boolean visible) {
        headerView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The header's "all circles" link. */
    public View getActionView() {
        return actionView;
    }

    public void setMoreVisible(boolean visible) {
        moreView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void bindInfos(InterestInfo first, InterestInfo second, InterestInfo third) {
        items[0].bindInfo(first);
        items[1].bindInfo(second);
        items[2].bindInfo(third);
    }
}
