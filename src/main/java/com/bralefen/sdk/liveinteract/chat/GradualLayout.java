package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class GradualLayout extends RelativeLayout implements View.OnClickListener {
	private GradualListView listView;
	TextView unreadTip;
	int unreadCount = 0;
	public GradualLayout(Context context) {
		super(context);
		init(context);
	}

	public GradualLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GradualLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.hj_ui_live_interact_gradual_layout, this);
		if (isInEditMode()) {
			return;
		}
		listView = (GradualListView) findViewById(R.id.gradual_list);
		listView.setOnScrollToEndListener(scrollToEndListener);
		unreadTip = (TextView) findViewById(R.id.unread_tip);
		unreadTip.setOnClickListener(this);
	}

	private GradualListView.OnScrollToEndListener scrollToEndListener = new GradualListView.OnScrollToEndListener() {
		@Override
		public void onScrollToEnd(boolean toEnd) {
			if (toEnd) {
				unreadTip.setVisibility(GONE);
				unreadCount = 0;
			} else {
				if (unreadCount > 0) {
					unreadTip.setVisibility(VISIBLE);
				}
			}
			
		}
	};
	
	public void updateUnread(int amount) {
		if (listView.isAutoScrolling()) {
			unreadCount = 0;
			unreadTip.setVisibility(GONE);
		} else {
			unreadCount += amount;
			unreadTip.setText(unreadCount + "未读信息");
		}
	}

	public GradualListView getGradualListView() {
		return listView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.unread_tip) {
			listView.smoothScrollToPositionFromTop(listView.getAdapter().getCount() - 1, 0, 100);
			unreadCount = 0;
			unreadTip.setVisibility(GONE);
		}
	}
	
	public void setOnScrollToTopListener(GradualListView.OnScrollToTopListener listener) {
		if (listView != null) {
			listView.setOnScrollToTopListener(listener);
		}
	}
}
