package com.belvaza.basebusiness.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.rest.entities.my.SignDataResult;
import com.belvaza.ui.widget.BaseDialog;

/** Shows a sign-in's result (the points earned, the days in a row); OK closes it and tells the listener. */
public class SignInDialog extends BaseDialog {

	public interface OnSignInListener {
		void onConfirm();
	}

	private final TextView message;
	private OnSignInListener listener;

	public SignInDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(48, 48, 48, 24);
		message = new TextView(context);
		message.setGravity(Gravity.CENTER);
		layout.addView(message);
		TextView ok = new TextView(context);
		ok.setText("确定");
		ok.setGravity(Gravity.CENTER);
		ok.setPadding(0, 36, 0, 12);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onConfirm();
				}
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}

	/** Shows the sign-in's result. */
	public void setSignData(SignDataResult data) {
		message.setText("签到成功 积分+" + data.getScore() + "\n已连续签到" + data.getDays() + "天");
		show();
	}

	public void setListener(OnSignInListener listener) {
		this.listener = listener;
	}
}
