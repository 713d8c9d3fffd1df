/*
 * Pages endlessly through a fixed list of views by reporting Integer.MAX_VALUE pages and mapping
 * each page position back to a view by modulo. Each page is a PageItemView that records its
 * virtual position, and destroyItem finds pages by that recorded position. setViews installs the
 * list and a fresh adapter, starts far into the range, and restarts a Timer that runs a scroll
 * task every 3000 ms. The touch and page-change listeners set in the constructor both receive this
 * pager.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.belvaza.ui.widget.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LoopViewPager extends ViewPager
{

    /** 自动滚动间隔 */
    private final static int autoScrollInterval = 3000;

    private LoopPagerAdapter adapter;

    /** 页面集合 */
    private List<View> views;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread rather than on the
     * Timer's own thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts non-null, so startAutoScroll schedules nothing until stopAutoScroll has cancelled and
     * cleared it.
     */
    private Timer timer = new Timer();

    private Context context;

    private int position = 0;
    
    public LoopViewPager(Context context) {
        this(context, null);
    }
    
    public LoopViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        setOnTouchListener(new LoopViewPagerTouchListener(this));
        addOnPageChangeListener(new LoopViewPagerPageChangeListener(this));
    }

    /**
     * 按位置查找已添加的Item View
     */
    final PageItemView findPageItem(int position)
    {
        // instantiateItem adds pages directly to the pager, so they are found among its children.
        // Returns null when no attached page has that position.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View cur = getChildAt(i);
            if (cur instanceof PageItemView)
            {
                PageItemView item = (PageItemView)cur;
                if (item.getPosition() == position)
                {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 获取视图内容
     */
    public List<View> getViews()
    {
        return views;
    }

    /**
     * 设置滚动时间
     */
    public void setScrollDuration(int duration)
    {
        try
        {
            // Replaces ViewPager's private scroller through reflection. If that fails, the
            // exception is printed and the default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(getContext(),
                    new AccelerateInterpolator());
            mScroller.setDuration(duration);
            field.set(this, mScroller);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void setViews(List<View> views, Context mContext)
    {
        this.context = mContext;
        this.views = views;

        adapter = new LoopPagerAdapter(context);
        adapter.setViews(views);

        // Clears the timer field so that the start below can schedule a new timer.
        this.stopAutoScroll();

        /** 为适配器设置参数 */
        setAdapter(adapter);
        // With 3 views this selects 30000, and 30000 % 3 = 0, so the first view shows with room to
        // scroll both ways. Lists with fewer than two views report their real size as the count.
        setCurrentItem(views.size() * 10000); // 理论上无限可以向上或者向下滚动！无限循环
        this.startAutoScroll();
    }

    public void refresh()
    {
        int pos = getCurrentItem();
        setAdapter(adapter);
        // setAdapter moves the pager back to the first page, so the index saved above is restored.
        setCurrentItem(pos);
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll()
    {
        synchronized (this)
        {
            // The lock keeps concurrent start and stop calls from leaving two timers or a
            // cancelled one in the field.
            if (timer == null)
            {
                timer = new Timer();
                timer.schedule(new LoopViewPagerScrollTask(this),
                        autoScrollInterval, autoScrollInterval);
            }
        }
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll()
    {
        synchronized (this)
        {
            if (timer != null)
            {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * LoopPager的Item View
     */
    public static class PageItemView extends FrameLayout
    {
        /** Item View位置 */
        private int position;

        /** Item View子控件 */
        private View child;

        public PageItemView(@NonNull Context context)
        {
            super(context);
        }

        /**
         * A View can have only one parent, and with the modulo mapping several pages can hold the
         * same view. The child is therefore detached from its old page first, and nothing happens
         * if it is already here or unset.
         */
        public void attachChild()
        {
            if (child != null)
            {
                if (child.getParent() != null)
                {
                    if (child.getParent() == this)
                    {
                        // ignore
                        return;
                    }
                    ((ViewGroup)child.getParent()).removeView(child);
                }
                this.addView(child, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        public void setPage(int position, View child)
        {
            this.position = position;
            this.child = child;
        }

        public int getPosition()
        {
            return position;
        }
    }

    /** 简单的循环轮播 */
    private static class LoopPagerAdapter extends PagerAdapter
    {

        private List<View> views;
        private Context context;

        LoopPagerAdapter(Context context)
        {
            this.views = new ArrayList<View>();
            this.context = context;
        }

        private int toRealPosition(int position)
        {
            if (views.size() < 2)
                return position;
            // For example, position 30004 with 3 views gives index 1.
            return position % views.size();
        }

        int getRealCount(){
            return views.size();
        }

        void setViews(List<View> infos)
        {
            this.views = infos;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Finds the page by its recorded position rather than through the object argument, and
            // ignores it if it is already gone.
            PageItemView item = ((LoopViewPager) container).findPageItem(position);
            if(item != null)
                container.removeView(item);
        }

        @Override
        public int getCount()
        {
            if (views.size() < 2)
                return views.size();
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            PageItemView item = new PageItemView(context);
            // The view is only recorded here, not added; attachChild is what places it in the
            // page.
            item.setPage(position, views.get(toRealPosition(position)));
            container.addView(item);
            return item;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            return arg0 == arg1;
        }
    }

}
