/*
 * Shows one sub-app cell as an icon, a title and a red point. The layout comes from getLayoutId
 * and the three views are bound by id in findViews, so the setters work only after findViews has
 * run. Both loadIcon overloads go through ImageLoader into the same image view: the int one passes
 * the resource id only as the placeholder, and the String one loads the given address with a
 * default avatar placeholder.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class HomeSubAppItem extends AbsLinearLayout
{
    private ImageView icon;
    
    private TextView title;
    
    private View redPoint;

    public HomeSubAppItem(Context context)
    {
        super(context);
    }
    
    public HomeSubAppItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.basebusiness_item_home_sub_app;
    }
    
    public void loadIcon(int iconId)
    {
        ImageLoader.load(getContext(), "").placeholder(iconId).into(icon);
    }

    public void loadIcon(String iconUrl)
    {
        ImageLoader.load(getContext(), iconUrl).placeholder(R.drawable.icon_default_avathor).into(icon);
    }

    public void setRedPointVisible(boolean visible)
    {
        if (visible)
        {
            redPoint.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the dot's space reserved, so toggling it does not
            // shift the icon or title.
            redPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void findViews()
    {
        icon = (ImageView) findView(R.id.menuImage);
        title = (TextView) findView(R.id.menuTitle);
        redPoint = findView(R.id.view_red_point);
    }
    
    public void setTitle(String text)
    {
        title.setText(text);
    }
}
