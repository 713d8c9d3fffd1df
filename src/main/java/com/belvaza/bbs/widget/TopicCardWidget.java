package com.belvaza.bbs.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.bbs.model.TopicCardResult.TopicCardItem;

/** A topic card in a BBS list: its title and a close button. */
public class TopicCardWidget extends LinearLayout {

	/** The card's close button was tapped. */
	public interface OnCardClickListener {
		void onClose();
	}

	private final TextView titleView;
	private final TextView closeView;

	public TopicCardWidget(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(24, 24, 24, 24);
		titleView = new TextView(context);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		closeView = new TextView(context);
		closeView.setText("关闭");
		addView(closeView);
	}

	public void setData(TopicCardItem item) {
		titleView.setText(item.getTitle());
	}

	public void setOnCardClickListener(final OnCardClickListener listener) {
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClose();
			}
		});
	}
}
