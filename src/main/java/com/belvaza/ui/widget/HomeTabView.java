package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;

/**
 * The main screen's bottom bar of five tabs (home, academic news, messages, notices, me); a tap selects a
 * tab and tells the listener its index.
 */
public class HomeTabView extends LinearLayout implements View.OnClickListener {

	public interface OnTabChangeListener {
		void onTabChange(int index);
	}

	private static final String[] TITLES = { "首页", "学术动态", "消息", "通知公告", "我的" };
	private final TextView[] tabs = new TextView[TITLES.length];
	private OnTabChangeListener listener;
	private int currentTab = -1;

	public HomeTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < TITLES.length; i++) {
			tabs[i] = new TextView(context);
			tabs[i].setText(TITLES[i]);
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setTag(i);
			tabs[i].setOnClickListener(this);
			addView(tabs[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	/** Selects the tab; the listener hears of each selection, a repeated one included. */
	public void setCurrentTab(int index) {
		currentTab = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_tab_selected : R.color.main_tab_normal));
		}
		if (listener != null) {
			listener.onTabChange(index);
		}
	}

	@Override
	public void onClick(View v) {
		setCurrentTab((Integer) v.getTag());
	}
}
