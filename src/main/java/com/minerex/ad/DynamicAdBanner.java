package com.minerex.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minerex.ad.bean.DynamicAdModel;
import com.minerex.comm.utils.StringUtils2;
import com.minerex.comm.utils.report.ReportUtils;
import com.minerex.extlib.R;
import com.minerex.extlib.client.core.ClientEnv;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Rotating image banner for ads whose package is not installed. It builds one page and one
 * indicator dot per ad and advances pages on the main-looper handler.
 */
public class DynamicAdBanner extends BaseAdController {

    ViewPager viewPager;
    int currentIndex;
    private ImageView[] indicators;
    List<DynamicAdModel> adModels = new ArrayList<>();
    private Context context;
    private ViewGroup indicatorContainer = null;
    /**
     * Counts completed page cycles. onCycleComplete compares it against the number of ads.
     */
    private AtomicInteger switchCount = new AtomicInteger(0);
    private DynamicAdSelectListener selectListener;
    private DynamicAdItemClickListener itemClickListener;
    /**
     * Reposted after each page is shown, so the banner keeps advancing until release() removes it.
     */
    private Runnable autoSwitchRunnable = new PagerAutoScroller(this);

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Moves the focused dot to the new page, then reports the page and schedules the next
         * switch.
         */
        @Override
        public void onPageSelected(int index) {
            updateIndicators(indicators, index, R.drawable.page_indicator_focused, R.drawable.page_indicator);
            showPage(index);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Records the index, reports the page with code 6, and schedules the next switch. The delay is
     * the ad's duration in seconds converted to milliseconds.
     */
    void showPage(int index) {
        currentIndex = index;
        DynamicAdModel model = adModels.get(index);
        if (model != null) {
            ReportUtils.report(model.adId, "" + model.adSeq, model.adSource, 6);
            if (handler != null) {
                // For example, a duration of 5 gives 5000 ms, and page 0 gets an extra 800 ms, for
                // 5800 ms.
                long postDelayed = model.duration * 1000;
                if (index == 0) {
                    postDelayed += 800;
                }
                // Each call posts another runnable. The pending switch is cleared only by
                // removeCallbacks in release().
                handler.postDelayed(autoSwitchRunnable, postDelayed);
            }
        }
    }


    /**
     * After as many cycles as there are ads, notifies the select listener once, resets the count
     * and restarts from page 0.
     */
    void onCycleComplete(DynamicAdModel model) {
        switchCount.incrementAndGet();
        if (!adModels.isEmpty() && selectListener != null) {
            // With 3 ads, the listener fires on the 3rd call, and the count returns to 0.
            if (switchCount.get() >= adModels.size()) {
                selectListener.onSelect(model);
                switchCount.set(0);
                showPage(0);
            }
        }
    }

    public DynamicAdBanner(Context context, List<DynamicAdModel> adModels, ViewGroup indicatorContainer) {
        this.context = context;
        this.indicatorContainer = indicatorContainer;
        loadModels(adModels);
    }

    /**
     * Keeps only ads whose package is not already installed on the device. The adapter, indicators
     * and pages are all sized from this filtered list.
     */
    private void loadModels(List<DynamicAdModel> adModels) {
        this.adModels.clear();
        for (DynamicAdModel model : adModels) {
            if (!ClientEnv.getInstance().isAppInstalled(model.pkgName)) {
                this.adModels.add(model);
            }
        }
    }

    /**
     * Click listeners hold the page index rather than the view, so the callback reports the
     * position.
     */
    private void setupIndicatorClicks(final ImageView[] indicators) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setOnClickListener(new PageClickListener(i));
        }
    }

    private class PageClickListener implements View.OnClickListener {
        private int index;

        public PageClickListener(int index) {
            this.index = index;
        }

        public void onClick(View v) {

            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, index);
            }

        }
    }

    /**
     * Gives the dot at position the focused drawable and every other dot the normal one.
     */
    private void updateIndicators(final ImageView[] indicators, int position, int focusedBg, int normalBg) {
        // indicators stay null when there is no container or only one ad
        if (indicators != null && indicators.length != 0) {
            for (int i = 0; i < indicators.length; i++) {
                Drawable drawable = i == position ? context.getResources().getDrawable(focusedBg) : context.getResources().getDrawable(normalBg);
                indicators[i].setImageDrawable(drawable);
            }
        }

    }

    /**
     * Rebuilds the dots from scratch on each call. There are none with no container or fewer than
     * two ads, so indicators may stay null.
     */
    private void buildIndicators() {
        if (indicatorContainer == null) {
            return;
        }
        if (adModels.size() > 1) {
            if (indicatorContainer.getChildCount() > 0) {
                indicatorContainer.removeAllViews();
            }
            indicators = null;
            indicators = new ImageView[adModels.size()];

            for (int i = 0; i < indicators.length; i++) {
                ImageView img = new ImageView(context);

                // Dot size depends on screen width: 50x20 above 485, otherwise 40x10.
                int sreenWidth = StringUtils2.getScreenWidth(context);

                if (sreenWidth > 485) {
                    img.setLayoutParams(new LinearLayout.LayoutParams(50, 20));
                } else {
                    img.setLayoutParams(new LinearLayout.LayoutParams(40, 10));
                }
                img.setPadding(15, 0, 15, 0);

                indicators[i] = img;
                // The first dot starts focused to match setCurrentItem(0) in start().
                Drawable drawable = i == 0 ? context.getResources().getDrawable(R.drawable.page_indicator_focused) : context.getResources().getDrawable(R.drawable.page_indicator);
                indicators[i].setImageDrawable(drawable);
                indicatorContainer.addView(img);
            }
        }
    }

    /**
     * The images array must have the same length as adModels, because index i loads
     * adModels.get(i).
     */
    private void createPageViews(final ImageView[] images) {

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();

        for (int i = 0; i < images.length; i++) {
            ImageView img = new ImageView(context);
            img.setAdjustViewBounds(true);
            // The page image is capped at the ViewPager's declared layout size.
            img.setMaxHeight(params.height);
            img.setMaxWidth(params.width);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            images[i] = img;
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            loadImage(img, adModels.get(i));
        }

    }

    /**
     * Drops references and cancels the pending auto switch. The handler becomes null, so
     * showPage() stops scheduling afterwards.
     */
    @Override
    public void release() {
        context = null;
        selectListener = null;
        dismissListener = null;
        itemClickListener = null;
        viewPager = null;
        if (handler != null) {
            handler.removeCallbacks(autoSwitchRunnable);
        }
        handler = null;
    }

    /**
     * Does nothing when every ad was filtered out. Any exception during setup is printed and
     * swallowed.
     */
    public void start(ViewPager viewpage1) {

        try {
            if (adModels.isEmpty()) {
                return;
            }
            this.viewPager = viewpage1;
            ImageView[] bannerImages = new ImageView[adModels.size()];

            // The dots must exist before the adapter is set, because the page-change callback
            // updates them.
            buildIndicators();

            createPageViews(bannerImages);

            setupIndicatorClicks(bannerImages);

            viewpage1.setAdapter(new ImagePagerAdapter(bannerImages));
            viewpage1.setOnPageChangeListener(new PageChangeListener());
            viewpage1.setCurrentItem(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImage(final ImageView imageView, final DynamicAdModel model) {

        x.image().bind(imageView, model.imageUrl, new BannerImageCallback(this, imageView, model));
    }

    public void setSelectListener(DynamicAdSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setItemClickListener(DynamicAdItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface DynamicAdSelectListener {

        void onSelect(DynamicAdModel model);
    }

    public interface DynamicAdItemClickListener {
        void onItemClick(View v, int postion);
    }

    public class ImagePagerAdapter extends PagerAdapter {
        private ImageView[] images;

        public ImagePagerAdapter(ImageView[] images) {
            this.images = images;
        }

        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(images[arg1]);
        }

        public int getCount() {
            return adModels.size();
        }

        /**
         * addView failures are ignored, and the view is still returned as the page key.
         */
        public Object instantiateItem(View arg0, int arg1) {
            try {
                ((ViewPager) arg0).addView(images[arg1], 0);
            } catch (Exception e) {

            }

            return images[arg1];
        }

        /**
         * Each page's key object is its own ImageView.
         */
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

}
