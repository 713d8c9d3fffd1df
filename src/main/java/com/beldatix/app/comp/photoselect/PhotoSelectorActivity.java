package com.beldatix.app.comp.photoselect;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Picks up to "BUNDLE_KEY_MAXSIZES" (default 9) of the phone's pictures, newest first; a tap selects or
 * unselects one, "完成" returns their paths as the string list "photos" and as "picturePath", a JSON list of
 * {"path": ...}.
 */
public class PhotoSelectorActivity extends Activity {

	public static final String EXTRA_PHOTOS = "photos";

	private final ArrayList<String> selected = new ArrayList<String>();
	private int maxSize;
	private Button doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maxSize = getIntent().getIntExtra("BUNDLE_KEY_MAXSIZES", 9);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0, listPictures()) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				ImageView image = view == null ? new ImageView(getContext()) : (ImageView) view;
				image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// A cell is 240 pixels high, so a camera photo is decoded at a fraction of its size.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(getItem(position), options);
				options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 240);
				options.inJustDecodeBounds = false;
				image.setImageBitmap(BitmapFactory.decodeFile(getItem(position), options));
				image.setAlpha(selected.contains(getItem(position)) ? 0.4f : 1f);
				return image;
			}
		};
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = adapter.getItem(position);
				if (selected.remove(path)) {
					adapter.notifyDataSetChanged();
				} else if (selected.size() < maxSize) {
					selected.add(path);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(PhotoSelectorActivity.this, "最多选择" + maxSize + "张图片", Toast.LENGTH_SHORT).show();
				}
				doneButton.setText("完成(" + selected.size() + "/" + maxSize + ")");
			}
		});
		doneButton = new Button(this);
		doneButton.setText("完成(0/" + maxSize + ")");
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONArray picked = new JSONArray();
				for (String path : selected) {
					picked.add(new JSONObject().fluentPut("path", path));
				}
				setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PHOTOS, selected).putExtra("picturePath", picked.toJSONString()));
				finish();
			}
		});
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(doneButton);
		setContentView(root);
	}

	private ArrayList<String> listPictures() {
		ArrayList<String> paths = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		return paths;
	}
}
