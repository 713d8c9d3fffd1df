/*
 * Renders one row of a circle's member list: avatar, name with a gender icon, school name,
 * formatted join time and an optional divider. initViews looks up the child views, and bindUser
 * and setDividerVisible write to them, so both need initViews to have run first. Binding also
 * makes the avatar open that member's home page.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

/**
 * 兴趣圈成员列表项
 */
public class InterestCircleMemberItemWidget extends AbsLinearLayout {

    private ImageView avatarImage;
    private ImageView badgeImage;
    private TextView nameText;
    private TextView schoolText;
    private TextView timeText;
    private View dividerView;

    public InterestCircleMemberItemWidget(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.interest_list_memeber_item;
    }

    @Override
    protected void initViews() {
        avatarImage = findView(R.id.iv_portrait);
        nameText = findView(R.id.tv_itemName);
        schoolText = findView(R.id.tv_school_name);
        timeText = findView(com.belvaza.zbar.R.id.tv_time);
        dividerView = findView(R.id.view_split);
    }

    public void bindUser(InterestCircleUser user) {

        // The avatar is cropped to a circle, with the default avatar drawable as its placeholder.
        ImageLoader.load(getContext(), user.getIcon())
                .circle(true)
                .placeholder(R.drawable.icon_default_avathor)
                .into(avatarImage);

        nameText.setText(user.getName());
        // Any sex value other than the exact string 男, null included, gets the female icon. The
        // icon is drawn to the right of the name.
        if ("男".equals(user.getSex())) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_male, 0);
        } else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_femal, 0);
        }
        schoolText.setText(user.getSchoolName());

        timeText.setText(TimeFormatter.format(user.getCreateTime()));
        // Each bind sets a new listener that replaces the previous one, so a reused row opens the
        // member it was bound to last.
        avatarImage.setOnClickListener(new InterestCircleMemberClickListener(this, user));
    }

    public void setDividerVisible(boolean visible) {
        // GONE removes the divider from layout, so the row shrinks instead of leaving blank space.
        if (visible) {
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }
    }
}
