/*
 * Passes each click it receives to the activity's onViewClick, so one activity method handles
 * clicks for every view it is attached to.
 */
package cn.drarara.hce.supwisdom.base;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
	private final HceBaseActivity activity;

	ActivityClickListener(HceBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onViewClick(view);
	}
}
