/*
 * Click handler bound to one scanned code at construction; every click passes that same code to
 * the scan activity's openWebPage.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class ScanCodeClickListener implements View.OnClickListener {

	final ScanJSBracodeActivity scanActivity;

	final String scanCode;

	ScanCodeClickListener(ScanJSBracodeActivity scanActivity,
			String scanCode) {
		this.scanActivity = scanActivity;
		this.scanCode = scanCode;
	}

	@Override
	public void onClick(View v) {
		scanActivity.openWebPage(scanCode);
	}

}
