package com.belvaza.basebusiness.widget;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The looping banner pager shows each position's own banner, the first turn included. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoopViewPagerTest {

    @Test
    public void eachPositionShowsItsBanner() {
        Application app = RuntimeEnvironment.getApplication();
        List<View> banners = Arrays.asList(new View(app), new View(app), new View(app));
        LoopViewPager pager = new LoopViewPager(app);
        pager.setViews(banners, app);
        for (int position : new int[] {1, 2, 4}) {
            LoopViewPager.PageItemView item = (LoopViewPager.PageItemView) pager.getAdapter().instantiateItem(pager, position);
            item.attachChild();
            assertSame(banners.get(position % 3), item.getChildAt(0));
        }
        pager.stopAutoScroll();
    }
}
