package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaza.interest.model.InterestInfo;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.quanotra.MobileCampus.zzu.R;

import java.util.List;

/** One hot circle: its image and name; a tap opens it. */
public class HotInterestItemWidget extends AbsLinearLayout {
    private ImageView imageView;
    private TextView nameText;

    public HotInterestItemWidget(Context context) {
        super(context);
    }

    public HotInterestItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interest_list_hot_item;
    }

    @Override
    protected void initViews() {
        imageView = findView(R.id.img_interest_image);
        nameText = findView(R.id.tv_name);
    }

    /** Null leaves the place empty. */
    public void bindInfo(InterestInfo info) {
        setVisibility(info == null ? INVISIBLE : VISIBLE);
        if (info != null) {
            List<String> images = info.getHeadImageList();
            ImageLoader.load(getContext(), images == null || images.isEmpty() ? "" : images.get(0))
                    .placeholder(R.drawable.icon_default_homepage_people).into(imageView);
            nameText.setText(info.getName());
            setOnClickListener(new HotInterestItemClickListener(this, info));
        }
    }
}
