/*
 * Home header showing a school cover image and name. initView finds both views and sizes a
 * status-bar spacer on API 21 and later. loadCoverImage fetches the picture through ImageLoader,
 * and setCoverAlpha fades only the name text.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class HomeSchoolCoverWidget extends AbsLinearLayout {

    public HomeSchoolCoverWidget(Context context) {
        super(context);
    }

    public HomeSchoolCoverWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Declared after the constructors but assigned in initView; both are null until then.
     */
    private ImageView coverImage;
    private TextView schoolNameText;

    @Override
    protected int getLayoutId() {
        return R.layout.basebusiness_widget_home_school_cover;
    }

    public void setCoverAlpha(float alpha) {
        // Only the name fades and the cover keeps full opacity; for example, alpha 0.5 makes the
        // name half transparent.
        schoolNameText.setAlpha(alpha);
    }

    public void setSchoolName(String schoolName) {
        schoolNameText.setText(schoolName);
    }

    @Override
    protected void initView() {
        coverImage = (ImageView) findView(R.id.iv_school_cover);
        schoolNameText = (TextView) findView(R.id.tv_school_name);
        View view = findView(R.id.view_status);
        if (Build.VERSION.SDK_INT >= 21) {
            view.setVisibility(VISIBLE);
            view.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            view.setVisibility(GONE);
        }
    }

    public void loadCoverImage(String imageUrl) {
        // The placeholder shows until the image at the URL has loaded.
        ImageLoader.load(getContext(), imageUrl)
                .placeholder(R.drawable.icon_default_homepage_people)
                .into(coverImage);
    }
}
