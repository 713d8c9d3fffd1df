package com.belvaza.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;

/**
 * The emoji panel under an input: a row of faces (a tap puts one into the bound input at its cursor) and,
 * when its switch bar is shown, a send key coloured R.color.send_code while the input holds text. The bound
 * emoji button opens and closes the panel and tells the toggle listener.
 */
public class FaceRelativeLayout extends RelativeLayout {

	/** Told when the panel opens or closes. */
	public interface OnFaceShowListener {
		void onFaceShow(boolean visible);
	}

	private static final String[] FACES = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\u2764"};

	private final LinearLayout emojiPanel;
	private final LinearLayout switchContainer;
	private final TextView sendView;
	EditText editText;
	OnFaceShowListener panelToggleListener;

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		emojiPanel = new LinearLayout(context);
		for (final String face : FACES) {
			TextView item = new TextView(context);
			item.setText(face);
			item.setTextSize(24);
			item.setGravity(Gravity.CENTER);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (editText != null) {
						editText.getText().insert(Math.max(editText.getSelectionStart(), 0), face);
					}
				}
			});
			emojiPanel.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		column.addView(emojiPanel);
		switchContainer = new LinearLayout(context);
		switchContainer.setGravity(Gravity.RIGHT);
		switchContainer.setVisibility(GONE);
		sendView = new TextView(context);
		sendView.setText("发送");
		sendView.setPadding(24, 12, 24, 12);
		sendView.setTextColor(getResources().getColor(android.R.color.darker_gray));
		switchContainer.addView(sendView);
		column.addView(switchContainer);
		addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public View getEmojiPanel() {
		return emojiPanel;
	}

	public View getSwitchContainer() {
		return switchContainer;
	}

	public View getSwitchButton() {
		return sendView;
	}

	public TextView getSendView() {
		return sendView;
	}

	public void bindEditText(EditText editText) {
		this.editText = editText;
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				sendView.setTextColor(getResources().getColor(s.toString().trim().isEmpty() ? android.R.color.darker_gray : R.color.send_code));
			}
		});
	}

	public void bindEmojiButton(ImageButton button) {
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
			}
		});
	}

	public void setOnPanelToggleListener(OnFaceShowListener listener) {
		this.panelToggleListener = listener;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (panelToggleListener != null) {
			panelToggleListener.onFaceShow(visibility == VISIBLE);
		}
	}
}
