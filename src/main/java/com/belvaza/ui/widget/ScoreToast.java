package com.belvaza.ui.widget;

import android.content.Context;
import android.widget.Toast;

/** The toast that tells the user the points just earned ("积分+5"). */
public class ScoreToast {

	private final Toast toast;

	public ScoreToast(Context context, String score) {
		toast = Toast.makeText(context, "积分+" + score, Toast.LENGTH_SHORT);
	}

	public static ScoreToast makeText(Context context, String score) {
		return new ScoreToast(context, score);
	}

	public void show() {
		toast.show();
	}

	public void display() {
		show();
	}
}
