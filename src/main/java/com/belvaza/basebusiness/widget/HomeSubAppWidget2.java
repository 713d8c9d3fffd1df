/*
 * Fills a four-column white grid with HomeSubAppItem cells built from SubApp entries. Each
 * non-null call to setSubApps replaces every child and sizes each cell to a quarter of the display
 * width. When more than eight apps arrive, only the first seven get cells, and an eighth cell
 * opens the full list. That cell's red point is lit if any app in the list, shown or hidden, has
 * an unread dot.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;

import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.fragment.RedDotHelper;

import java.util.List;

public class HomeSubAppWidget2 extends GridLayout
{

    private ApplicationPreference preference;

    public HomeSubAppWidget2(Context context)
    {
        this(context, null);
    }

    public HomeSubAppWidget2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {
        preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        setClipChildren(false);
        // Column count and background are applied only at runtime, not in the layout editor
        // preview.
        if (!isInEditMode())
        {
            setColumnCount(4);
            setBackgroundColor(Color.WHITE);
        }
    }

    public void setSubApps(List<SubApp> subApps)
    {
        // A null list leaves the current cells untouched, while an empty list clears them all.
        if (subApps != null)
        {
            removeAllViews();
            int w = (((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()) / 4;
            int rowMaginTop = getContext().getResources().getDimensionPixelSize(R.dimen.maign_22dp);
            int size = subApps.size();
            boolean showRedPoint = false;
            // For example, 10 apps give shows = 7, so indices 0 to 6 become cells and the all-apps
            // cell takes the eighth slot.
            int shows = size > 8 ? 7 : subApps.size();
            for (int i = 0; i < size; i++)
            {
                SubApp subApp = subApps.get(i);
                // A dot counts only when getIsRedDotShow is true and RedDotHelper has not recorded
                // its id as read.
                boolean show = subApp.getIsRedDotShow() && (!RedDotHelper.isRedDotRead(subApp.getRedDotId()));
                if (show)
                {
                    showRedPoint = true;
                }
                // Hidden apps are still visited so their dots can feed showRedPoint for the extra
                // cell.
                if (i >= shows)
                {
                    continue;
                }
                HomeSubAppItem subAppItem = new HomeSubAppItem(getContext());
                subAppItem.loadIcon(subApp.getIcon());
                subAppItem.setTitle(subApp.getName());
                subAppItem.setRedPointVisible(show);
                subAppItem.setOnClickListener(new HomeSubAppClickListener(this, subApp));
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Indices 0 to 3 fill the first row, and later ones start the second row and need
                // the spacing.
                if (i >= 4)
                {
                    params.topMargin = rowMaginTop;
                }
                addView(subAppItem, params);
            }
            if (size > 8)
            {
                // 添加“全部应用”入口
                HomeSubAppItem subAppItem = new HomeSubAppItem(getContext());
                subAppItem.loadIcon("https://server.campusapp.example/campus/~/subapp/allSubApp.png");
                subAppItem.setTitle("全部应用");
                subAppItem.setRedPointVisible(showRedPoint);
                subAppItem.setOnClickListener(new AllSubAppClickListener(this));
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
                // This cell always lands in the second row, so it always takes the margin.
                params.topMargin = rowMaginTop;
                addView(subAppItem, params);
            }
        }
    }

}
