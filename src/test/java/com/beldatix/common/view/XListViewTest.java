package com.beldatix.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The paging list: load-more and refresh run once until stopped, and not at all when switched off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

    private XListView list;
    private final int[] refreshes = {0};
    private final int[] loads = {0};

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        list.setRefreshListener(new XListView.RefreshListener() {
            public void onRefresh() {
                refreshes[0]++;
            }

            public void onLoadMore() {
                loads[0]++;
            }
        });
    }

    private void clickFooter() {
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
    }

    private void pull(float distance) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, distance, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, distance, 0));
    }

    @Test
    public void loadMoreRunsOnceUntilStoppedAndNotWhenFinished() {
        clickFooter();
        clickFooter();
        assertEquals(1, loads[0]);
        list.stopLoadMore();
        clickFooter();
        assertEquals(2, loads[0]);
        list.stopLoadMore();
        list.showLoadFinished("没有更多了");
        clickFooter();
        assertEquals(2, loads[0]);
    }

    @Test
    public void pullingFarEnoughRefreshesOnlyWhenEnabled() {
        pull(30);
        assertEquals(0, refreshes[0]);
        pull(400);
        pull(400);
        assertEquals(1, refreshes[0]);
        list.stopRefresh();
        list.setPullRefreshEnable(false);
        pull(400);
        assertEquals(1, refreshes[0]);
    }
}
