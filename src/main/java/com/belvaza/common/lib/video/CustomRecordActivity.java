package com.belvaza.common.lib.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Records a short video for a web page: the camera app records at most "video_max_time" seconds into a
 * file of the app, whose path goes back as "videoPath".
 */
public class CustomRecordActivity extends Activity {
	private static final int REQUEST_RECORD = 1;
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// recreated while the camera app records: its result comes back here, for the file it was given
			file = new File(savedInstanceState.getString("file"));
			return;
		}
		file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
		try {
			// The camera app writes the file through a content uri: a file uri may not leave the app.
			Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
			Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
					.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra("video_max_time", 6))
					.putExtra(MediaStore.EXTRA_OUTPUT, output)
					.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivityForResult(record, REQUEST_RECORD);
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("file", file.getAbsolutePath());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, new Intent().putExtra("videoPath", file.getAbsolutePath()));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
