package com.belvaza.ui.activity.bbs;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.widget.ToastUtils2;

/** A long-pressed post's text is copied. */
class BbsLongPressListener implements com.belvaza.bbswidget.BbsListItemView.OnLongPressListener {
	final BbsListAdapter adapter;
	final BbsInfoResult item;

	BbsLongPressListener(BbsListAdapter adapter, BbsInfoResult item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onLongPress(View view) {
		((ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(item.getContent());
		ToastUtils2.showText(adapter.context, "内容已复制到剪贴板");
	}
}
