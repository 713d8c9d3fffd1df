/*
 * Reacts to the result of the update check on the about screen. If the app is already current, or
 * the check fails, it shows a toast; otherwise it hands the result to the shared update prompt.
 */
package com.belvaza.ui.activity.mysetting;

import com.belvaza.bbs.business.BbsManager;
import com.belvaza.rest.entities.update.UpdaterResult;

class AboutAppUpdateListener implements BbsManager.UpdateListener {
	final AboutAppActivity activity;

	AboutAppUpdateListener(AboutAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLatest() {
		activity.showToastMessage("你的已经是最新版本");
	}

	@Override
	public void onUpdate(UpdaterResult updaterResult) {
		BbsManager.getInstance().showUpdate(activity, updaterResult);
	}

	@Override
	public void onError(String message) {
		activity.showToastMessage(message);
	}
}
