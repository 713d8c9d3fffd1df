/*
 * Home-page banner: a looping pager of caller-supplied views with a page indicator. initView sets
 * a 300 ms scroll duration and makes the pager half as tall as the screen width minus both side
 * margins. setBanners hands the views to the pager and binds the indicator to it.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.ui.widget.ViewPagerIndicator;
import com.belvaza.utils.DeviceUtils2;

import java.util.List;

public class HomeBannerWidget extends AbsLinearLayout {

    private LoopViewPager viewPager;
    private ViewPagerIndicator indicator;

    public HomeBannerWidget(Context context) {
        super(context);
    }

    public HomeBannerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.basebusiness_widget_home_banner;
    }

    public void setBanners(List<View> banners) {
        // A null list leaves the banner as it was. An empty or single-item list hides the
        // indicator, so one banner shows no dots.
        if (banners != null) {
            indicator.setCount(banners.size());
            viewPager.setViews(banners, getContext());
            indicator.setViewPager(viewPager);
            indicator.setVisibility(banners.size() > 1 ? VISIBLE : GONE);
        }
    }

    @Override
    protected void initView() {
        viewPager = (LoopViewPager) findView(R.id.loop_view_pager);
        indicator = (ViewPagerIndicator) findView(R.id.vp_banners_indicator);
        viewPager.setScrollDuration(300);
        int width = DeviceUtils2.getScreenWidth(getContext());
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        int padding = getResources().getDimensionPixelOffset(R.dimen.maign_16dp);
        // The height is half of the width left after both margins. For a 1080 px screen with a 48
        // px margin, (1080 - 48 - 48) / 2 = 492 px.
        params.height = (width - padding - padding) / 2;
        viewPager.setLayoutParams(params);
    }

    public void pauseLoop() {
        // The guard skips the call while the pager field has not been assigned.
        if (viewPager != null) {
            viewPager.refresh();
        }
    }

    public LoopViewPager getViewPager() {
        return viewPager;
    }
}
