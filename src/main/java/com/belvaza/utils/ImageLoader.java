package com.belvaza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/** Loads an image URL into an ImageView through Glide, optionally with a placeholder, round or circular. */
public final class ImageLoader {

	private final Context context;
	private final String url;
	private int placeholder;
	private boolean circle;
	private boolean round;
	private boolean animate = true;

	private ImageLoader(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public static ImageLoader load(Context context, String url) {
		return new ImageLoader(context, url);
	}

	public static ImageLoader with(Context context, String url) {
		return new ImageLoader(context, url);
	}

	public ImageLoader placeholder(int resId) {
		placeholder = resId;
		return this;
	}

	public ImageLoader setPlaceholder(int resId) {
		return placeholder(resId);
	}

	public ImageLoader setDefaultImage(int resId) {
		return placeholder(resId);
	}

	public ImageLoader circle(boolean circle) {
		this.circle = circle;
		return this;
	}

	public ImageLoader setCircle(boolean circle) {
		return circle(circle);
	}

	public ImageLoader round(boolean round) {
		this.round = round;
		return this;
	}

	public ImageLoader setRound(boolean round) {
		return round(round);
	}

	public ImageLoader animate(boolean animate) {
		this.animate = animate;
		return this;
	}

	public void into(final ImageView view) {
		BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap();
		if (placeholder > 0) {
			request = request.placeholder(placeholder).error(placeholder);
		}
		if (!animate) {
			request = request.dontAnimate();
		}
		if (!circle && !round) {
			request.into(view);
			return;
		}
		request.into(new BitmapImageViewTarget(view) {
			@Override
			protected void setResource(Bitmap bitmap) {
				RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
				if (circle) {
					drawable.setCircular(true);
				} else {
					drawable.setCornerRadius(Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f);
				}
				view.setImageDrawable(drawable);
			}
		});
	}

	/** A picture made a page's cover: cropped to the cover's shape and darkened so the text on it reads. */
	public static class CoverTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

		public CoverTransformation(Context context) {
			super(context);
		}

		@Override
		protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			Bitmap cover = com.bumptech.glide.load.resource.bitmap.TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
			Bitmap result = cover.copy(Bitmap.Config.ARGB_8888, true);
			new android.graphics.Canvas(result).drawColor(0x66000000);
			return result;
		}

		@Override
		public String getId() {
			return "cover";
		}
	}
}
