package com.belvaza.basebusiness.business;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belvaza.emoji.FaceRelativeLayout;

/** The keyboard and emoji panel switch of a reply panel: the same as KeyboardSwitchHelper. */
public class KeyboardPanelBusiness extends KeyboardSwitchHelper {

	public KeyboardPanelBusiness(Activity activity, View root, FaceRelativeLayout faceLayout, EditText input, View emojiButton) {
		super(activity, root, faceLayout, input, emojiButton);
	}
}
