package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaza.interest.model.InterestCircleBanned;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.quanotra.MobileCampus.zzu.R;

/** One gagged member of a circle, with the admin's unban action. */
public class InterestGagUserItemWidget extends AbsLinearLayout {

    TextView actionText;
    private ImageView avatar;
    private TextView nameText;
    private View divider;

    public InterestGagUserItemWidget(Context context) {
        super(context);
    }

    public InterestGagUserItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interest_item_gag_user;
    }

    @Override
    protected void initViews() {
        avatar = findView(R.id.iv_portrait);
        nameText = findView(R.id.tv_itemName);
        actionText = findView(R.id.tv_unban);
        divider = findView(R.id.view_split);
    }

    public void bindBanned(InterestCircleBanned banned) {
        ImageLoader.load(getContext(), banned.getIcon()).circle(true).placeholder(R.drawable.icon_default_avathor).into(avatar);
        nameText.setText(banned.getName());
        actionText.setText("解禁");
        actionText.setOnClickListener(new GagUserUnbanClickListener(this, banned));
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }
}
