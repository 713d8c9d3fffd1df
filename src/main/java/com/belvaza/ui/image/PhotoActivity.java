package com.belvaza.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvaza.utils.ImageLoader;

/** Shows one of PhotoDataHolder's pictures large (its thumbnail until it loads); a tap closes it. */
public class PhotoActivity extends Activity {

	public static void start(Activity activity, int index) {
		activity.startActivity(new Intent(activity, PhotoActivity.class).putExtra("index", index));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThumbViewInfo info = PhotoDataHolder.getThumbViewInfos().get(getIntent().getIntExtra("index", 0));
		ImageView image = new ImageView(this);
		image.setImageBitmap(info.getBitmap());
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(image);
		ImageLoader.load(this, info.getUrl()).into(image);
	}
}
