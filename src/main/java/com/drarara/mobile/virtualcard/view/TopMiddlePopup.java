package com.drarara.mobile.virtualcard.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/** The menu as a drop-down under the title bar, a third of the screen wide. */
public class TopMiddlePopup extends PopupWindow {

	public TopMiddlePopup(Context context, int screenWidth, int screenHeight, AdapterView.OnItemClickListener listener,
			ArrayList<String> items, int menuType, Window window) {
		super(context);
		ListView list = new ListView(context);
		list.setAdapter(new PopupAdapter(context, items, menuType));
		list.setOnItemClickListener(listener);
		list.setBackgroundColor(0xFFFFFFFF);
		setContentView(list);
		setWidth(screenWidth / 3);
		setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
