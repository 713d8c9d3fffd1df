package com.belvaza.webview.business;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** What a web page may do to the title bar of the screen that shows it. */
public interface TitleBarCallback {
	void setShowMenu(boolean showMenuIcon);

	void setNavBarStyle(int backgroundColor, String navBarStyle);

	TextView getTitleTextView();

	ImageView getMenuImageView();

	ViewGroup getMenuLayout();

	TextView getMenuTextView();
}
