package com.belvaza.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;

/**
 * A dialog with a message (or a view of the caller's) and a cancel and a confirm button; the buttons' listeners
 * decide whether it closes.
 */
public class ConfirmDialog extends Dialog {

	private final TextView titleText;
	private final View content;
	private final TextView messageText;
	private final FrameLayout customContent;
	private final View buttons;
	private final TextView negativeButton;
	private final TextView positiveButton;

	public ConfirmDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
		titleText = (TextView) findViewById(R.id.confirm_title);
		content = findViewById(R.id.confirm_content);
		messageText = (TextView) findViewById(R.id.confirm_message);
		customContent = (FrameLayout) findViewById(R.id.confirm_custom);
		buttons = findViewById(R.id.confirm_buttons);
		negativeButton = (TextView) findViewById(R.id.confirm_negative);
		positiveButton = (TextView) findViewById(R.id.confirm_positive);
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void setMessageColor(int color) {
		messageText.setTextColor(color);
	}

	public void setMessageCentered(boolean centered) {
		messageText.setGravity(centered ? Gravity.CENTER : Gravity.START);
	}

	public void setMessageEnabled(boolean enabled) {
		messageText.setEnabled(enabled);
	}

	public void setMessageVisible(boolean visible) {
		messageText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTitleVisible(boolean visible) {
		titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}

	public void setContentVisible(boolean visible) {
		content.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Shows the caller's view (setDialogContent) in place of the message. */
	public void setCustomContent(boolean custom) {
		customContent.setVisibility(custom ? View.VISIBLE : View.GONE);
		messageText.setVisibility(custom ? View.GONE : View.VISIBLE);
	}

	public void setDialogContent(View view) {
		customContent.removeAllViews();
		customContent.addView(view);
	}

	public void setButtonsVisible(boolean visible) {
		buttons.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Both buttons, or the confirm button alone. */
	public void setDoubleButton(boolean both) {
		setCancelVisible(both);
	}

	public void setCancelVisible(boolean visible) {
		negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setOnClickListener(listener);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setOnClickListener(listener);
	}

	public TextView getPositiveButton() {
		return positiveButton;
	}

	/** Confirm and cancel go to the callback; cancel closes the dialog first. */
	public void setCallback(final Callback callback) {
		setPositiveButton(positiveButton.getText().toString(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onConfirm();
			}
		});
		setNegativeButton(negativeButton.getText().toString(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				callback.onCancel();
			}
		});
	}

	/** What the buttons of a dialog given setCallback do. */
	public static abstract class Callback {
		protected void onConfirm() {
		}

		protected void onCancel() {
		}
	}
}
