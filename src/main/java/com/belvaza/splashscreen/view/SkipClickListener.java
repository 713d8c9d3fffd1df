/*
 * Passes clicks on a CountdownButton to its skip listener; while loader is null, before
 * setSkipListener, a click does nothing.
 */
package com.belvaza.splashscreen.view;

import android.view.View;

import com.belvaza.utils.Logger2;

class SkipClickListener implements View.OnClickListener {
	final CountdownButton button;

	SkipClickListener(CountdownButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		Logger2.debug("点击了跳过");
		if (button.loader != null) {
			button.loader.onSkip();
		}
	}
}
