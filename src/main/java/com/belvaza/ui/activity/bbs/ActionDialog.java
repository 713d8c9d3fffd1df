package com.belvaza.ui.activity.bbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/** A list of actions on a reply; a tap runs that action's callback. */
class ActionDialog {

	/** One action of the dialog. */
	interface ActionCallback {
		void onAction();
	}

	private final Context context;
	private final List<String> titles = new ArrayList<String>();
	private final List<ActionCallback> callbacks = new ArrayList<ActionCallback>();

	ActionDialog(Context context) {
		this.context = context;
	}

	void addAction(String title, ActionCallback callback) {
		titles.add(title);
		callbacks.add(callback);
	}

	void show() {
		new AlertDialog.Builder(context).setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callbacks.get(which).onAction();
			}
		}).show();
	}
}
