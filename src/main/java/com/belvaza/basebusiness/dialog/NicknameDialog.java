package com.belvaza.basebusiness.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.ui.widget.BaseDialog;

/** Asks a new user for a nickname and, when shown, a gender (left: female, right: male); two buttons below. */
public class NicknameDialog extends BaseDialog {

	private final EditText nicknameEdit;
	private final LinearLayout genderLayout;
	private final LinearLayout leftLayout;
	private final LinearLayout rightLayout;
	private final ImageView leftImage;
	private final ImageView rightImage;
	private final TextView leftText;
	private final TextView rightText;
	private final TextView negativeButton;
	private final TextView positiveButton;

	public NicknameDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(48, 48, 48, 24);
		TextView title = new TextView(context);
		title.setText("完善个人资料");
		title.setGravity(Gravity.CENTER);
		layout.addView(title);
		nicknameEdit = new EditText(context);
		nicknameEdit.setHint("请输入昵称");
		layout.addView(nicknameEdit);
		genderLayout = new LinearLayout(context);
		genderLayout.setVisibility(View.GONE);
		leftLayout = new LinearLayout(context);
		leftImage = new ImageView(context);
		leftText = new TextView(context);
		leftText.setText("女");
		rightLayout = new LinearLayout(context);
		rightImage = new ImageView(context);
		rightText = new TextView(context);
		rightText.setText("男");
		addChoice(leftLayout, leftImage, leftText);
		addChoice(rightLayout, rightImage, rightText);
		layout.addView(genderLayout);
		LinearLayout buttons = new LinearLayout(context);
		negativeButton = addButton(buttons);
		positiveButton = addButton(buttons);
		layout.addView(buttons);
		setContentView(layout);
	}

	private void addChoice(LinearLayout choice, ImageView image, TextView text) {
		choice.setGravity(Gravity.CENTER);
		choice.addView(image);
		choice.addView(text);
		genderLayout.addView(choice, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	private TextView addButton(LinearLayout buttons) {
		TextView button = new TextView(getContext());
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, 36, 0, 12);
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public void setGenderVisible(boolean visible) {
		genderLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public LinearLayout getLeftLayout() {
		return leftLayout;
	}

	public LinearLayout getRightLayout() {
		return rightLayout;
	}

	public ImageView getLeftImage() {
		return leftImage;
	}

	public ImageView getRightImage() {
		return rightImage;
	}

	public TextView getLeftText() {
		return leftText;
	}

	public TextView getRightText() {
		return rightText;
	}

	public EditText getNicknameEdit() {
		return nicknameEdit;
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setOnClickListener(listener);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setOnClickListener(listener);
	}
}
