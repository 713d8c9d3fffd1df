/*
 * Closes the activity on click and only then calls afterFinish, so follow-up work always runs
 * after finish has been requested.
 */
package cn.drarara.hce.supwisdom.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	private final HceBaseActivity activity;

	FinishClickListener(HceBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.finish();
		activity.afterFinish();
	}
}
