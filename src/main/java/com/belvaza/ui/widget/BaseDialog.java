package com.belvaza.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A dialog of the app without the system's title. */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
