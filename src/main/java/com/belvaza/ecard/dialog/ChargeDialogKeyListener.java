/*
 * Intercepts the back key for ChargeDialog. On the password page it steps back to the pay-way
 * page, and on the first page it asks whether to abandon the charge. Each step happens only if
 * that page's widget allows going back.
 */
package com.belvaza.ecard.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ChargeDialogKeyListener implements DialogInterface.OnKeyListener {

	final ChargeDialog dialog;
	
	ChargeDialogKeyListener(ChargeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				int index = dialog.pages.indexOf(dialog.currentPage);
				if (index > 0) {
					if (dialog.passwordWidget != null) {
						// 返回上一页
						if (dialog.passwordWidget.canGoBack()) {
							dialog.showPreviousPage();
						}
					}
				} else {
					if (dialog.payWayWidget != null) {
						// 提示退出
						if (dialog.payWayWidget.canGoBack()) {
							dialog.confirmAbandon();
						}
					}
				}
				// Every back ACTION_DOWN is consumed, even when canGoBack blocks the step, so the
				// default back action never cancels the dialog. Key-up events return false.
				result = true;
			}
		}
		return result;
	}

}
