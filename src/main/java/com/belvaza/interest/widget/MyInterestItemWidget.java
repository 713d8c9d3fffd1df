/*
 * Renders one row of the user's own circle feed: circle image, name, member and post counts, and a
 * mark plus a pending-review count for user type 1. It also has an optional header, footer, split
 * line, loading bar and unread dot. bindInfo fills the content and hides the whole row for null
 * info. The optional-part setters only toggle visibility and can run in any order after initViews.
 * setItemClickListener and setWinAndReviewVisible touch the same views as bindInfo, so whichever
 * runs last wins.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public class MyInterestItemWidget extends AbsLinearLayout {

    private TextView headerText;
    private LinearLayout footerLayout;
    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView desText;
    private ImageView imageView;
    private ImageView winImage;
    private TextView reviewText;
    private View readPointView;
    private View splitLineView;
    private TextView footerText;
    private LinearLayout loadingLayout;

    public MyInterestItemWidget(Context context) {
        super(context);
    }

    public MyInterestItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interest_feed_my_item;
    }


    /**
     * Must be called after bindInfo to take effect, because bindInfo installs its own listener on
     * the same layout.
     */
    public void setItemClickListener(OnClickListener listener) {
        contentLayout.setOnClickListener(listener);
    }


    public void bindInfo(final InterestInfo info) {
        if (info != null) {
            setVisibility(VISIBLE);
            List<String> images = info.getHeadImageList();
            // Only the first head image is used; an empty list falls back to an empty URI instead
            // of indexing past the end.
            String uri = images.size() > 0 ? images.get(0) : "";

            // API 22 and up load through Glide as a bitmap and older versions through ImageLoader,
            // both with the same placeholder.
            if (Build.VERSION.SDK_INT > 21) {
                Glide.with(getContext()).load(uri).asBitmap().placeholder(R.drawable.icon_default_homepage_people).into(imageView);
            } else {
                ImageLoader.load(getContext(), uri)
                        .placeholder(R.drawable.icon_default_homepage_people)
                        .into(imageView);
            }
            // Each count goes through CountFormatter and is followed by its own title, with three
            // spaces between the member part and the post part.
            String num = String.format("%s%s   %s%s",
                    CountFormatter.format(info.getUserCount()),
                    info.getUserTitle(),
                    CountFormatter.format(info.getShareCount()),
                    info.getShareTitle());
            desText.setText(num);
            titleText.setText(info.getName());
            titleText.requestLayout();
            // Only user type 1 shows the mark. The review text also needs at least one pending
            // applicant, and tapping it goes to InterestApplyClickListener for this circle.
            if (1 == info.getUserType()) {
                winImage.setVisibility(VISIBLE);
                if (info.getApplyUserCount() > 0) {
                    reviewText.setVisibility(VISIBLE);
                    reviewText.setText(CountFormatter.format(info.getApplyUserCount()) + "人待审核");
                    reviewText.setVisibility(VISIBLE);
                    reviewText.setOnClickListener(new InterestApplyClickListener(this, info));
                } else {
                    reviewText.setVisibility(GONE);
                }
            } else {
                winImage.setVisibility(GONE);
                reviewText.setVisibility(GONE);
            }
            contentLayout.setOnClickListener(new InterestHomeClickListener(this, info));
        } else {
            // The row itself is hidden, not just its content, so a null entry takes no space.
            setVisibility(GONE);
        }
    }

    public void setHeaderVisible(boolean visible) {
        if (visible) {
            headerText.setVisibility(VISIBLE);
        } else {
            headerText.setVisibility(GONE);
        }
    }


    @Override
    protected void initViews() {
        headerText = findView(R.id.tv_header);
        footerLayout = findView(R.id.view_footer);
        // The content and title ids come from a different module's R class than the other ids in
        // this layout.
        contentLayout = findView(com.bralefen.live.R.id.layout_content);
        titleText = findView(com.bralefen.live.R.id.tv_title);
        winImage = findView(R.id.iv_isWin);
        desText = findView(R.id.tv_des);
        reviewText = findView(R.id.tv_review);
        imageView = findView(R.id.img_interest_image);
        readPointView = findView(R.id.view_read_point);
        splitLineView = findView(R.id.view_split_line_top);

        footerText = findView(R.id.tv_footer);
        loadingLayout = findView(R.id.layout_loading);
    }

    public void setFooterClickListener(OnClickListener listener) {
        // Only the footer layout gets this listener; taps on the content area are handled by the
        // content listener.
        footerLayout.setOnClickListener(listener);
    }

    public void setFooterVisible(boolean visible) {
        if (visible) {
            footerLayout.setVisibility(VISIBLE);
        } else {
            footerLayout.setVisibility(GONE);
        }
    }

    public void setSplitLineVisible(boolean visible) {
        if (visible) {
            splitLineView.setVisibility(VISIBLE);
        } else {
            splitLineView.setVisibility(GONE);
        }
    }

    /**
     * 是否显示加载条
     */
    public void setLoadingVisible(boolean visible) {
        // The loading bar and the footer text exclude each other: showing one hides the other.
        if (visible) {
            loadingLayout.setVisibility(VISIBLE);
            footerText.setVisibility(GONE);
        } else {
            loadingLayout.setVisibility(GONE);
            footerText.setVisibility(VISIBLE);
        }
    }

    /**
     * 是否显示 管理员标和待审核的
     */
    public void setWinAndReviewVisible(boolean visible) {
        // Overrides what bindInfo chose, so the review text can appear even when bindInfo hid it
        // for having no pending applicants.
        if (visible) {
            winImage.setVisibility(VISIBLE);
            reviewText.setVisibility(VISIBLE);
        } else {
            winImage.setVisibility(GONE);
            reviewText.setVisibility(GONE);
        }
    }

    /**
     * 未读信息的小红点显示与隐藏
     */
    public void setReadPointVisible(boolean visible) {
        if (visible) {
            readPointView.setVisibility(VISIBLE);
        } else {
            readPointView.setVisibility(GONE);
        }
    }
}
