/*
 * Gives ProviderContract controlled access to the activity's title bar: it exposes the title and
 * right-side menu views and lets the page switch the menu icon and the navigation-bar style. Icon
 * choice reads the activity's shared state (transparentNavBar, navBarStyle and the current
 * scroll), so it matches what ScrollListener and applyNavBarStyle draw.
 */
package com.belvaza.webview.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.webview.business.TitleBarCallback;

class TitleBarController implements TitleBarCallback {
    final WXWebViewActivity activity;

    TitleBarController(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setShowMenu(boolean showMenuIcon) {
        // The flag is stored on the activity so later style switches redraw the icon too. Passing
        // false only clears the flag and leaves any icon already set.
        activity.showMenuIcon = showMenuIcon;
        if (activity.showMenuIcon) {
            if (activity.transparentNavBar) {
                int leftSpace = activity.webView.getScrollY();
                // Uses the same 200-pixel threshold as ScrollListener. Below it the header is
                // still mostly clear, so the white icon is used whatever the style.
                if (leftSpace > 200) {
                    if ("normal".equals(activity.navBarStyle)) {
                        activity.titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_black);
                    } else if ("light".equals(activity.navBarStyle)) {
                        activity.titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_while);
                    }
                } else {
                    activity.titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_while);
                }
            } else if ("normal".equals(activity.navBarStyle)) {
                activity.titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_black);
            } else if ("light".equals(activity.navBarStyle)) {
                activity.titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_while);
            }
        }
    }

    @Override
    public void setNavBarStyle(int backgroundColor, String navBarStyle) {
        activity.applyNavBarStyle(backgroundColor, navBarStyle);
    }

    @Override
    public TextView getTitleTextView() {
        return activity.titleView.getTitleTextView();
    }

    @Override
    public ImageView getMenuImageView() {
        return activity.titleView.getRightImageView();
    }

    @Override
    public ViewGroup getMenuLayout() {
        return activity.titleView.getRightLayout();
    }

    @Override
    public TextView getMenuTextView() {
        return activity.titleView.getRightTextView();
    }
}
