package com.belvaza.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The share menu that rises from the bottom: WeChat, Moments, QQ, Qzone, Sina Weibo and cancel; a choice closes it. */
public class BottomMenuDialog extends BaseDialog {

	public interface OnShareListener {
		void onShareToWeixin();

		void onShareToCircle();

		void onShareToQQ();

		void onShareToQzone();

		void onShareToSinaWb();
	}

	public interface OnShareClickListener extends OnShareListener {
	}

	private OnShareListener listener;

	public BottomMenuDialog(Context context) {
		super(context);
		LinearLayout menu = new LinearLayout(context);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(0xFFFFFFFF);
		String[] names = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博", "取消"};
		for (int i = 0; i < names.length; i++) {
			final int which = i;
			TextView item = new TextView(context);
			item.setText(names[i]);
			item.setTextColor(0xFF333333);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, 36, 0, 36);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (which == 5) {
						cancel();
					} else {
						dismiss();
						choose(which);
					}
				}
			});
			menu.addView(item);
		}
		setContentView(menu);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void choose(int which) {
		if (listener == null) {
			return;
		}
		switch (which) {
			case 0:
				listener.onShareToWeixin();
				break;
			case 1:
				listener.onShareToCircle();
				break;
			case 2:
				listener.onShareToQQ();
				break;
			case 3:
				listener.onShareToQzone();
				break;
			default:
				listener.onShareToSinaWb();
				break;
		}
	}

	public void setOnShareListener(OnShareListener l) {
		listener = l;
	}

	public void setOnShareClickListener(OnShareListener l) {
		listener = l;
	}

	public void setMenuListener(OnShareListener l) {
		listener = l;
	}
}
