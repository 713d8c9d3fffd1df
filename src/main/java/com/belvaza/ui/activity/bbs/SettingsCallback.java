package com.belvaza.ui.activity.bbs;

import com.belvaza.bbs.dialog.BbsSettingsDialog;

/** The post's menu: share its link, copy its text, report it, delete it. */
class SettingsCallback implements BbsSettingsDialog.OnSettingListener {
	final BbsNoteDetailActivity activity;

	SettingsCallback(BbsNoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare() {
		activity.copyToClipboard(BbsNoteDetailActivity.SHARE_TEXT
				+ activity.getApplicationPreference().getServiceBaseUrl() + BbsNoteDetailActivity.SHARE_PATH + activity.shareId);
	}

	@Override
	public void onCopy() {
		activity.copyToClipboard(activity.bbsInfo.getContent());
	}

	@Override
	public void onReport() {
		activity.showReportDialog(activity.bbsInfo, null);
	}

	@Override
	public void onDelete() {
		activity.showDeleteConfirm(activity.bbsInfo, null);
	}
}
