package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belvaza.ui.widget.AbsLinearLayout;
import com.quanotra.MobileCampus.zzu.R;

import java.util.List;

/** The six boxes of an SMS code: the digits typed (or pasted) fill them; the sixth hands the code on. */
public class VerificationCodeWidget extends AbsLinearLayout {

	public static final int CODE_LENGTH = 6;

	private VeificationCodeEdittextWidget input;
	private TextView[] boxes;
	private CodeListener codeListener;

	public VerificationCodeWidget(Context context) {
		super(context);
	}

	public VerificationCodeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.basebusiness_widget_verificationcode;
	}

	@Override
	protected void initViews() {
		input = findView(R.id.et_code_input);
		boxes = new TextView[] {findView(R.id.tv_code1), findView(R.id.tv_code2), findView(R.id.tv_code3),
				findView(R.id.tv_code4), findView(R.id.tv_code5), findView(R.id.tv_code6)};
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				for (int i = 0; i < CODE_LENGTH; i++) {
					boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
				}
				if (s.length() == CODE_LENGTH && codeListener != null) {
					codeListener.onCodeComplete(s.toString());
				}
			}
		});
		input.setListener(new VeificationCodeEdittextWidget.CodesPastedListener() {
			@Override
			public void onCodesPasted(List<String> digits) {
				StringBuilder code = new StringBuilder();
				for (String digit : digits) {
					code.append(digit);
				}
				input.setText(code.length() > CODE_LENGTH ? code.substring(0, CODE_LENGTH) : code);
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				focusInput();
			}
		});
	}

	public void setCodeListener(CodeListener codeListener) {
		this.codeListener = codeListener;
	}

	public boolean isInputFocused() {
		return input.isFocused();
	}

	public void focusInput() {
		input.requestFocus();
	}

	/** The code is complete. */
	public interface CodeListener {

		void onCodeComplete(String code);
	}
}
