/*
 * One row of the home "choice" list. bindItem fills the name, a formatted date and an optional
 * thumbnail from a ChoiceForYouItemModel. It keeps the item in a package-visible field and
 * installs a click listener built on this row. The owning list turns the title, divider and spacer
 * on or off for each position.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.basebusiness.model.ChoiceForYouResult;
import com.belvaza.common.lib.widget.AbsLinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeChoiceListItem extends AbsLinearLayout {

    private View dividerView;
    private View titleLayout;
    private ImageView image;
    private TextView contentText;
    private TextView sourceText;
    ChoiceForYouResult.ChoiceForYouItemModel item;
    private View spaceView;

    public HomeChoiceListItem(Context context) {
        super(context);
    }

    public HomeChoiceListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both text views get the same right margin so they line up. The casts require both views to
     * sit directly in a RelativeLayout.
     */
    private void setTextRightMargin(int margin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentText.getLayoutParams();
        params.rightMargin = margin;
        contentText.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) sourceText.getLayoutParams();
        params.rightMargin = margin;
        sourceText.setLayoutParams(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.basebusiness_list_item_home_choice;
    }

    public void bindItem(ChoiceForYouResult.ChoiceForYouItemModel item) {
        // A null item changes nothing, so the row keeps whatever it showed before.
        if (item != null) {
            this.item = item;
            contentText.setText(item.getName());
            // The timestamp is treated as milliseconds since the epoch, as new Date(long) expects;
            // zero means there is no date.
            if (item.getTimeStamp() != 0) {
                sourceText.setVisibility(View.VISIBLE);
                try {
                    // A new formatter is made on every bind and uses the device's default locale
                    // and time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                    sourceText.setText(format.format(new Date(item.getTimeStamp())));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Only this branch hides sourceText, and the branch above shows it again for a
                // reused view.
                sourceText.setVisibility(View.GONE);
            }
            // With no image URL the thumbnail is hidden and the margin is set to 0; otherwise the
            // margin is set again, because a reused row may have had it cleared.
            if (TextUtils.isEmpty(item.getImageUrl())) {
                image.setVisibility(View.GONE);
                setTextRightMargin(0);
            } else {
                image.setVisibility(View.VISIBLE);
                setTextRightMargin(getResources().getDimensionPixelOffset(R.dimen.maign_18dp));
                Glide.with(getContext())
                        .load(item.getImageUrl())
                        .placeholder(R.drawable.icon_default_homepage_recommendt).into(image);
            }
            // A fresh listener is installed on every bind and replaces the previous one.
            setOnClickListener(new ChoiceItemClickListener(this));
        }
    }

    public void setSpaceVisible(boolean visible) {
        spaceView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void initView() {
        titleLayout = findView(R.id.ll_choice_title);
        // In Android, setOnClickListener with null still marks the view clickable, so taps on the
        // title are consumed and never reach the row's own click listener.
        titleLayout.setOnClickListener(null);
        image = (ImageView) findView(com.zz.it.kefu_huanxin.R.id.imageView);
        contentText = (TextView) findView(com.bralefen.live.R.id.tv_content);
        sourceText = (TextView) findView(R.id.tv_source);
        dividerView = findView(R.id.view_divider);
        spaceView = findView(R.id.view_spance);
    }

    public void setTitleVisible(boolean visible) {
        titleLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

}
