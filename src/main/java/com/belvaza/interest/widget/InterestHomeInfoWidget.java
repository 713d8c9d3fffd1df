/*
 * Builds the header of a circle's home screen: cover and header images, title, introduction,
 * member and post counts, a join button, pinned posts and several empty-state panels. bindDetail
 * stores the InterestDetail in a package-visible field that the join button, the join callback and
 * the pinned-post listener read later. It must therefore be called with a non-null detail before
 * updateJoinButton or requestJoin. Tapping join calls requestJoin, whose callback edits detail and
 * calls updateJoinButton again. For user type 1, taps on the cover and header images start
 * uploads.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.interest.business.InterestJoinBusiness;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

import java.util.List;

/**
 * 圈子首页
 */
public class InterestHomeInfoWidget extends AbsLinearLayout {

    private ImageView coverImage;
    private ImageView headerImage;
    private TextView titleText;
    /**
     * Package-visible so InterestHomeApplyCallback can rewrite the counts after a successful join.
     */
    TextView numText;
    private TextView introText;
    private LinearLayout topLayout;
    private LinearLayout noBbsLayout;
    private LinearLayout noOpenLayout;
    private View spaceView;
    private Button addButton;

    /**
     * Shared with the listeners and join callback in this package; it stays null until bindDetail
     * receives a detail.
     */
    InterestDetail detail;

    public InterestHomeInfoWidget(Context context) {
        super(context);
    }

    public InterestHomeInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interest_home_info;
    }

    @Override
    protected void initViews() {
        coverImage = findView(R.id.iv_interest_cover);
        headerImage = findView(R.id.iv_interest_header);
        titleText = findView(R.id.tv_interest_title);
        numText = findView(R.id.tv_interest_num);
        introText = findView(R.id.tv_interest_des);
        addButton = findView(R.id.btn_interest_add);
        topLayout = findView(R.id.layout_top);
        noBbsLayout = findView(R.id.layout_no_bbs);
        noOpenLayout = findView(R.id.layout_no_open);
        spaceView = findView(R.id.view_space);
    }

    public void bindDetail(InterestDetail detail) {
        this.detail = detail;
        // A null detail only clears the field, so the views keep what they showed before.
        if (detail != null) {
            List<String> images = detail.getConverImageList();
            // An empty cover list falls back to an empty URL instead of calling get(0) on an empty
            // list.
            String imageUrl = images.size() > 0 ? images.get(0) : "";
            loadCoverImage(imageUrl);
            images = detail.getHeadImageList();
            imageUrl = images.size() > 0 ? images.get(0) : "";
            loadHeaderImage(imageUrl);
            titleText.setText(detail.getName());
            // TextUtils.isEmpty treats null and "" alike, so either one hides the introduction
            // line.
            if (TextUtils.isEmpty(detail.getIntroduce())) {
                introText.setVisibility(GONE);
            } else {
                introText.setVisibility(VISIBLE);
                introText.setText(detail.getIntroduce());
            }
            // Counts are inserted unformatted here, while InterestHomeApplyCallback formats them
            // through CountFormatter.
            String num = String.format("%s%s  /  %s%s", detail.getUserCount(), detail.getUserTitle(),
                    detail.getShareCount(), detail.getShareTitle());
            numText.setText(num);
            if (this.detail.getUserType() == 1) {
                coverImage.setOnClickListener(new InterestHomeMembersClickListener(this));
                headerImage.setOnClickListener(new InterestHomePostsClickListener(this));
            }

            updateJoinButton();
        }

    }

    /**
     * Only user type -1 offers join choices. Apply state 0 shows the join button, 1 shows the grey
     * pending button whose tap shows a toast, and any other value hides the button but keeps its
     * space. Every other user type shows the grey joined label with its tap listener removed.
     */
    void updateJoinButton() {
        // Resets to visible first, so an earlier INVISIBLE state does not linger after the state
        // changes.
        addButton.setVisibility(View.VISIBLE);
        if (detail.getUserType() == -1) {
            if (detail.getApplyState() == 0) {
                addButton.setText("+  加入");
                addButton.setBackgroundResource(R.drawable.bt_interest_join);
                addButton.setOnClickListener(new InterestHomeJoinClickListener(this));
            } else if (detail.getApplyState() == 1) {
                addButton.setText("待审核");
                addButton.setBackgroundResource(R.drawable.bt_interest_join_gray);
                addButton.setOnClickListener(new InterestHomePendingClickListener(this));
            } else {
                addButton.setVisibility(INVISIBLE);
            }
        } else {
            addButton.setBackgroundResource(R.drawable.bt_interest_join_gray);
            addButton.setText("已加入");
            addButton.setOnClickListener(null);
        }
    }

    void requestJoin() {

        InterestJoinBusiness business = new InterestJoinBusiness(getContext());
        // Set before join so the business already holds the callback when the request starts.
        business.setCallback(new InterestHomeApplyCallback(this));
        // Sends the circle id and the detail's isUserApply flag.
        business.join(detail.getId(), detail.isUserApply());
    }

    public void loadHeaderImage(String image) {
        // SDK_INT > 21 sends API 22 and up through Glide, decoded as a bitmap; API 21 and below
        // use ImageLoader. Both paths use default_b as the placeholder.
        if (Build.VERSION.SDK_INT > 21) {
            Glide.with(getContext()).load(image).asBitmap().placeholder(R.drawable.default_b).into(headerImage);
        } else {
            ImageLoader.load(getContext(), image).
                    placeholder(R.drawable.default_b)
                    .into(headerImage);
        }
    }

    public void loadCoverImage(String image) {
        // Same API split as loadHeaderImage, with the homepage-people drawable as the placeholder.
        if (Build.VERSION.SDK_INT > 21) {
            Glide.with(getContext()).load(image).asBitmap().placeholder(R.drawable.icon_default_homepage_people).into(coverImage);
        } else {
            ImageLoader.load(getContext(), image).placeholder(R.drawable.icon_default_homepage_people)
                    .into(coverImage);
        }
    }

    public void setTopBbsList(List<BbsInfoResult> bbsList) {
        // Old rows are removed first, so each call replaces the list instead of adding to it.
        topLayout.removeAllViews();
        // A null list and an empty list both hide the section.
        if (bbsList == null || bbsList.size() == 0) {
            topLayout.setVisibility(GONE);
        } else {
            topLayout.setVisibility(VISIBLE);
            LayoutParams params;
            for (int i = 0; i < bbsList.size(); i++) {
                BbsInfoResult bbs = bbsList.get(i);
                InterestHomeInfoTopItemWidget interestHomeInfoTopItemWidget = new InterestHomeInfoTopItemWidget(getContext());
                interestHomeInfoTopItemWidget.setContent(bbs.getContent());
                // Every row but the last shows a divider: with 3 posts, rows 0 and 1 show it and
                // row 2 hides it.
                interestHomeInfoTopItemWidget.setDividerVisible(i == bbsList.size() - 1 ? false : true);
                // Each row opens its own post through BbsNoteClickListener.
                interestHomeInfoTopItemWidget.setOnClickListener(new BbsNoteClickListener(this, bbs));
                params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                topLayout.addView(interestHomeInfoTopItemWidget, params);
            }
        }
    }

    public void setNoBbsVisible(boolean visible) {
        if (visible) {
            noBbsLayout.setVisibility(VISIBLE);
        } else {
            noBbsLayout.setVisibility(GONE);
        }
    }

    public void setNoOpenVisible(boolean visible) {
        if (visible) {
            noOpenLayout.setVisibility(VISIBLE);
        } else {
            noOpenLayout.setVisibility(GONE);
        }
    }

    /**
     * Used by InterestHomePendingClickListener for its short toast.
     */
    void showToast(String message) {
        android.widget.Toast.makeText(getContext(), message, android.widget.Toast.LENGTH_SHORT).show();
    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    public void setSpaceVisible(boolean visible) {
        if (visible) {
            spaceView.setVisibility(VISIBLE);
        } else {
            spaceView.setVisibility(GONE);
        }
    }
}
