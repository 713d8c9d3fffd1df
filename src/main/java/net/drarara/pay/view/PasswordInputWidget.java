package net.drarara.pay.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 钱包密码面板：返回按钮加6位密码框，输满6位时通知监听者。
 */
public class PasswordInputWidget extends LinearLayout {
	private final PasswordEditText passwordEdit;
	private final Button backButton;
	private InputFinishedListener inputCompleteListener;

	public PasswordInputWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		backButton = new Button(context);
		backButton.setText("返回");
		addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		passwordEdit = new PasswordEditText(context);
		addView(passwordEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 6 && inputCompleteListener != null) {
					inputCompleteListener.onInputFinished();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void setOnBackListener(View.OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}

	public void setOnInputCompleteListener(InputFinishedListener listener) {
		inputCompleteListener = listener;
	}

	/** 清空已输入的密码 */
	public void reset() {
		passwordEdit.setText("");
	}

	public String getInputContent() {
		return passwordEdit.getText().toString();
	}
}
