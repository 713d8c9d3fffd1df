/*
 * Lets the user choose an image source from a pop-up menu and returns the chosen image's file path
 * to the caller as the "file" extra with RESULT_OK. onCreate reads optional crop settings from the
 * launching intent and pops up the menu. Each tap posts a delayed message to a handler. The pick,
 * camera and crop results come back through onActivityResult, which resolves a path into
 * photoPath, optionally chains into the system crop action, and then finishes. photoPath is the
 * state shared by every step, and each stage overwrites it.
 */
package com.bralefen.sdk.hjbaseui.photo;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralefen.base.BaseActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.FileUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.views.MenuRelativeLayout;

import java.io.File;

/**
 * 获取指定照片,调用"拍照"或"获取本地图片"来实现；
 */
public class ActivityPhotoSourceChoose extends BaseActivity implements
		View.OnClickListener {
	MenuRelativeLayout menuLayout = null;
	private RelativeLayout cameraLayout = null, pickLayout = null,
			cancelLayout = null;
	private View backgroundView;

	/**
	 * onActivityResult branches on these three codes; startCrop is the only place shown here that
	 * launches an activity.
	 */
	private final int PICK_REQUEST_CODE = 1001;
	private final int CAMERA_REQUEST_CODE = 1002;
	private final int CROP_REQUEST_CODE = 1003;

	/**
	 * onClick posts these codes to the handler 200 ms after a tap.
	 */
	private final int MSG_PICK = 1;
	private final int MSG_CAMERA = 2;
	private final int MSG_CANCEL = 3;
	/**
	 * Path of the current image. The pick branch fills it from the media store or the URI, and
	 * startCrop replaces it with the crop output file, so returnResult reports whichever stage ran
	 * last.
	 */
	String photoPath = "";

	/**
	 * Defaults used when the launching intent does not override them: no cropping, 300x300 output,
	 * 1:1 aspect, JPEG.
	 */
	private boolean cropEnabled = false;
	private int outputWidth = 300, outputHeight = 300;
	private int aspectX = 1, aspectY = 1;
	private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;

	/**
	 * Every extra other than "crop" is ignored unless "crop" is present. For example, an intent
	 * carrying only width=600 leaves outputWidth at 300 and cropping off.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent == null || !intent.hasExtra("crop")) {
			return;
		}
		cropEnabled = intent.getBooleanExtra("crop", false);
		if (intent.hasExtra("width")) {
			outputWidth = intent.getIntExtra("width", 300);
		}
		if (intent.hasExtra("height")) {
			outputHeight = intent.getIntExtra("height", 300);
		}
		if (intent.hasExtra("aspectX")) {
			aspectX = intent.getIntExtra("aspectX", 1);
		}
		if (intent.hasExtra("aspectY")) {
			aspectY = intent.getIntExtra("aspectY", 1);
		}
		if (intent.hasExtra("file_format")) {
			// The extra must hold a Bitmap.CompressFormat, otherwise the cast throws
			// ClassCastException.
			outputFormat = (Bitmap.CompressFormat) intent
					.getSerializableExtra("file_format");
		}
	}

	/**
	 * A tap on the background view behaves like Cancel. The listeners are attached before PopMenu,
	 * so the menu reacts to taps as soon as it appears.
	 */
	private void initViews() {
		backgroundView = findViewById(R.id.layout_bg);
		menuLayout = (MenuRelativeLayout) findViewById(R.id.layout_menu);
		cameraLayout = (RelativeLayout) findViewById(R.id.layout_camera);
		pickLayout = (RelativeLayout) findViewById(R.id.layout_pick);
		cancelLayout = (RelativeLayout) findViewById(R.id.layout_cancel);
		cameraLayout.setOnClickListener(this);
		pickLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		backgroundView.setOnClickListener(this);
		menuLayout.setMenuPopTime(300);
		menuLayout.setMenuDismissTime(200);
		menuLayout.PopMenu();
	}

	/**
	 * Only sets the result; the caller still has to call finish for the result to reach the
	 * launching activity.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("file", photoPath);
		setResult(RESULT_OK, intent);
	}

	/**
	 * Asks the crop action to write to a fresh file from FileUtils instead of returning bitmap
	 * data, using the configured aspect ratio and output size.
	 */
	private void startCrop() {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(Uri.fromFile(new File(photoPath)),
					"image/**");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);
			intent.putExtra("outputX", outputWidth);
			intent.putExtra("outputY", outputHeight);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("return-data", false);
			String filePath = FileUtils.getTakePictureFilePath(getApplicationContext());
			intent.putExtra("output", Uri.fromFile(new File(filePath)));
			startActivityForResult(intent, CROP_REQUEST_CODE);
			// photoPath moves to the crop output only after the launch succeeds, so a failed
			// launch still returns the uncropped path.
			photoPath = filePath;
		} catch (Exception e) {
			// For example, when no activity handles the crop action, the original image path is
			// returned and the activity closes.
			e.printStackTrace();
			returnResult();
			finish();
		}
	}

	@Override
	public void finish() {
		// Sets the background to transparent just before closing.
		if (backgroundView != null) {
			backgroundView
					.setBackgroundColor(getResources().getColor(R.color.hj_ui_transparent));
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_REQUEST_CODE) {
			if (resultCode != RESULT_CANCELED) {
				Uri uri = data.getData();
				// 通过媒体库查询图片路径
				if(uri != null){
				    // Asks the media store for the _data column, which holds the file path behind
				    // a content URI.
				    String[] proj = {MediaStore.Images.Media.DATA};  
				    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);  
				    if (cursor != null) {  
				    	int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);    
				    	if (cursor.moveToFirst()) {
				    		photoPath = cursor.getString(column_index);
				    	}
				    	cursor.close();
				    }
				}
				// 查询不到时，直接使用 uri 中存在的文件路径
				if(TextUtils.isEmpty(photoPath) && uri != null && !TextUtils.isEmpty(uri.getPath())){
					if(new File(uri.getPath()).exists()){
						photoPath = uri.getPath();
					}
				}
				
				// Neither lookup produced a path, so the pick counts as a failure and the caller
				// sees RESULT_CANCELED.
				if (TextUtils.isEmpty(photoPath)) {
					ToastUtils.showShort(
							this,"从相册获取图片失败");
					setResult(RESULT_CANCELED);
					finish();
					return;
				}
				if (cropEnabled) {
					// Returns here because the activity must stay open until the CROP_REQUEST_CODE
					// result arrives.
					startCrop();
					return;
				} else {
					returnResult();
				}
			}
		} else if (requestCode == CAMERA_REQUEST_CODE) {
			if (resultCode != RESULT_CANCELED) {
				// The camera result carries no path; this branch works on whatever photoPath
				// already holds.
				if (cropEnabled) {
					startCrop();
					return;
				} else {
					returnResult();
				}
			}
		} else if (requestCode == CROP_REQUEST_CODE) {
			if (resultCode != RESULT_CANCELED) {
				returnResult();
			}
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_camera) {
			handler.sendEmptyMessageDelayed(MSG_CAMERA, 200);
		} else if (v.getId() == R.id.layout_pick) {
			handler.sendEmptyMessageDelayed(MSG_PICK, 200);
		} else if (v.getId() == R.id.layout_cancel) {
			menuLayout.DismissMenu();
			handler.sendEmptyMessageDelayed(MSG_CANCEL, 200);
		} else if (v.getId() == R.id.layout_bg) {
			menuLayout.DismissMenu();
			handler.sendEmptyMessageDelayed(MSG_CANCEL, 200);
		}
	}

	/**
	 * Receives the MSG_ codes posted by onClick.
	 */
	protected Handler handler = new PhotoChoiceHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views, and readIntentExtras runs
		// before the menu pops.
		setContentView(R.layout.hj_ui_photo_source_choose);
		readIntentExtras();
		initViews();
	}

}
