package com.belvaza.ui.activity.bbs;

import android.app.AlertDialog;
import android.content.Context;

/** Told once: a swipe to the left opens the author's page. */
class FirstTipDialog {
	private final AlertDialog dialog;

	FirstTipDialog(Context context) {
		dialog = new AlertDialog.Builder(context).setMessage("向左滑动可以进入楼主的个人主页").setPositiveButton("知道了", null).create();
	}

	void show() {
		dialog.show();
	}
}
