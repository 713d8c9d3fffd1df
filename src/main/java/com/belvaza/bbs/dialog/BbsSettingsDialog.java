package com.belvaza.bbs.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.util.ArrayList;
import java.util.List;

/** A post's menu: share, copy, report and, for its author or a circle admin, delete. */
public class BbsSettingsDialog {

	/** What the menu's items do. */
	public interface OnSettingListener {
		void onShare();

		void onCopy();

		void onReport();

		void onDelete();
	}

	private final Context context;
	private final OnSettingListener listener;
	private final BbsInfoResult bbsInfo;
	private boolean showCancelTop;
	private int from;

	public BbsSettingsDialog(Context context, OnSettingListener listener, BbsInfoResult bbsInfo) {
		this.context = context;
		this.listener = listener;
		this.bbsInfo = bbsInfo;
	}

	public void setShowCancelTop(boolean showCancelTop) {
		this.showCancelTop = showCancelTop;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void show() {
		if (bbsInfo == null) {
			return;
		}
		final List<String> items = new ArrayList<String>();
		items.add("分享");
		items.add("复制");
		items.add("举报");
		Long userId = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getId();
		if ((userId != null && userId.equals(bbsInfo.getUserId())) || Boolean.TRUE.equals(bbsInfo.getIsAdmin())) {
			items.add("删除");
		}
		new AlertDialog.Builder(context).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					listener.onShare();
					break;
				case 1:
					listener.onCopy();
					break;
				case 2:
					listener.onReport();
					break;
				default:
					listener.onDelete();
				}
			}
		}).show();
	}
}
