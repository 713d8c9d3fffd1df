/*
 * Renders one circle in the search results with its image, name, member and post counts, and an
 * optional divider. bindInfo fills the views that initViews looked up and hides the whole row for
 * null info. It also makes the entire row open the circle through SearchInterestHomeClickListener.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.CountFormatter;
import com.belvaza.utils.ImageLoader;

import java.util.List;

/**
 * 兴趣圈列表项
 */
public class SearchInterestItemWidget extends AbsLinearLayout {

    private TextView titleText;
    private TextView desText;
    private ImageView imageView;
    private View dividerView;

    public SearchInterestItemWidget(Context context) {
        super(context);
    }

    public SearchInterestItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interest_list_search_item;
    }

    public void bindInfo(final InterestInfo info) {
        if (info != null) {
            setVisibility(VISIBLE);
            List<String> images = info.getHeadImageList();
            // An empty head-image list falls back to an empty URI instead of indexing past the
            // end.
            String uri = images.size() > 0 ? images.get(0) : "";

            // API 22 and up use Glide decoded as a bitmap, earlier versions use ImageLoader, and
            // both share one placeholder.
            if (Build.VERSION.SDK_INT > 21) {
                Glide.with(getContext()).load(uri).asBitmap().placeholder(R.drawable.icon_default_homepage_people).into(imageView);
            } else {
                ImageLoader.load(getContext(), uri)
                        .placeholder(R.drawable.icon_default_homepage_people)
                        .into(imageView);
            }
            // Same layout as the own-circle rows: formatted count and title, three spaces, then
            // the formatted count and title.
            String num = String.format("%s%s   %s%s",
                    CountFormatter.format(info.getUserCount()),
                    info.getUserTitle(),
                    CountFormatter.format(info.getShareCount()),
                    info.getShareTitle());
            desText.setText(num);
            titleText.setText(info.getName());
            // Set on the whole widget, so a tap anywhere in the row counts, and each bind replaces
            // the previous listener.
            setOnClickListener(new SearchInterestHomeClickListener(this, info));
        } else {
            // Hiding the row itself keeps a null entry from taking space in the list.
            setVisibility(GONE);
        }
    }

    public void setDividerVisible(boolean visible) {
        if (visible) {
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }
    }

    @Override
    protected void initViews() {
        titleText = findView(com.bralefen.live.R.id.tv_title);
        desText = findView(R.id.tv_des);
        imageView = findView(R.id.img_interest_image);
        dividerView = findView(R.id.view_divider);
    }
}
