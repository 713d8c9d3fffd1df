package com.belvaza.bbs.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.basebusiness.business.ReplyStateObserver;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

import java.util.ArrayList;

/**
 * The reply editor over a post: text and one picture. Send hands both back to be sent ("sendReplay",
 * "sendImagePath"); leaving it, or closing the keyboard unsent, hands them back as the draft ("etInput",
 * "mImagePath"). Nothing to send is refused.
 */
public class BbsReplayBottomActivity extends AppBaseActivity implements View.OnClickListener {

	private static final int REQUEST_PHOTO = 1;

	EditText input;

	ImageView imageView;

	String replyContent;

	/** The picture's path, or null. */
	String replyInfo;

	private ReplyStateObserver stateObserver;

	@Override
	protected int setContentViewId() {
		return R.layout.bbs_replay_bottom;
	}

	@Override
	protected void onCreate() {
		input = getViewById(R.id.bbs_note_post_edit);
		imageView = getViewById(R.id.popwindow_imageview);
		input.setHint(getIntent().getStringExtra(BbsNoteDetailActivity.EXTRA_REPLY_TIPS));
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				replyContent = s.toString();
			}
		});
		input.setText(getIntent().getStringExtra(BbsNoteDetailActivity.EXTRA_DRAFT_REPLY));
		replyInfo = getIntent().getStringExtra(BbsNoteDetailActivity.EXTRA_IMAGE_PATH);
		showImage();
		findViewById(R.id.ll_window).setOnClickListener(new ReplayBottomClickListener(this));
		findViewById(R.id.bottom_pic_onclick).setOnClickListener(this);
		findViewById(R.id.btnSendContent).setOnClickListener(this);
		imageView.setOnClickListener(this);
		stateObserver = new ReplyStateObserver(input.getRootView(), new BottomReplyCallback(this));
	}

	private void showImage() {
		imageView.setVisibility(TextUtils.isEmpty(replyInfo) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(replyInfo)) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(replyInfo));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bottom_pic_onclick) {
			startActivityForResult(new Intent(this, PhotoSelectorActivity.class).putExtra("BUNDLE_KEY_MAXSIZES", 1), REQUEST_PHOTO);
		} else if (v == imageView) {
			replyInfo = null;
			showImage();
		} else if (TextUtils.isEmpty(input.getText().toString().trim()) && TextUtils.isEmpty(replyInfo)) {
			showToastMessage("不能发布空消息");
		} else {
			stateObserver.setReplySent(true);
			setResult(RESULT_OK, new Intent().putExtra("sendReplay", input.getText().toString()).putExtra("sendImagePath", replyInfo));
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null) {
			ArrayList<String> photos = data.getStringArrayListExtra(PhotoSelectorActivity.EXTRA_PHOTOS);
			if (photos != null && !photos.isEmpty()) {
				replyInfo = photos.get(0);
				showImage();
			}
		}
	}

	/** Leaving keeps the text and the picture as the draft. */
	@Override
	protected boolean onBackClick() {
		setReplyResult(replyContent, replyInfo);
		return super.onBackClick();
	}

	final void setReplyResult(String content, String imagePath) {
		setResult(RESULT_OK, new Intent().putExtra("etInput", content).putExtra("mImagePath", imagePath));
	}

	final void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
	}
}
