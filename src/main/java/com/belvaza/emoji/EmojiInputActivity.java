package com.belvaza.emoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.quanotra.MobileCampus.zzu.R;

/**
 * A screen with a text input, an emoji button and the emoji panel (FaceRelativeLayout), which the
 * subclass binds in initInputViews once its layout is set; its title bar (R.id.titleView) has the back
 * button and a settings image (R.id.activity_head_linea_settig) whose taps go to the screen.
 */
public abstract class EmojiInputActivity extends AppBaseActivity {

	public EditText inputEdit;

	public ImageButton emojiButton;

	public FaceRelativeLayout faceLayout;

	protected abstract void initInputViews();

	@Override
	protected void onCreate() {
		initInputViews();
	}

	public void setHeadSettingImage(int resId) {
		ImageView setting = (ImageView) findViewById(R.id.activity_head_linea_settig);
		setting.setImageResource(resId);
		setting.setVisibility(View.VISIBLE);
		if (this instanceof View.OnClickListener) {
			setting.setOnClickListener((View.OnClickListener) this);
		}
	}

	public void setBackSetVisiablity(boolean visible) {
		((TitleView) findViewById(R.id.titleView)).getLeftView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Dims the title bar while a shadow layer covers the screen. */
	public void setshadowVisiable(boolean visible) {
		findViewById(R.id.titleView).setAlpha(visible ? 0.5f : 1f);
	}

	public void showToastMessage(int messageId) {
		showToast(getString(messageId));
	}

	public void openActivtyForResult(Class<?> activity, Bundle args, int requestCode) {
		startActivityForResult(new Intent(this, activity).putExtras(args), requestCode);
	}
}
