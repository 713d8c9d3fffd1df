/*
 * Dismisses the TransparentPayDialog it was built for; that dialog attaches it to its hint image.
 */
package com.belvaza.ecard.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final TransparentPayDialog dialog;

	CloseClickListener(TransparentPayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
