package com.belvaza.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvaza.utils.ImageLoader;

/** Pictures by address, one a page, opened at the given one. */
public class ImageViewPagerActivity extends Activity {

	public static void launch(Context context, int index, String[] urls) {
		context.startActivity(new Intent(context, ImageViewPagerActivity.class).putExtra("index", index).putExtra("urls", urls));
	}

	public static void start(Context context, int index, String[] urls) {
		launch(context, index, urls);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String[] urls = getIntent().getStringArrayExtra("urls");
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImageViewPagerActivity.this);
				container.addView(image);
				ImageLoader.load(ImageViewPagerActivity.this, urls[position]).into(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		setContentView(pager);
		pager.setCurrentItem(getIntent().getIntExtra("index", 0));
	}
}
