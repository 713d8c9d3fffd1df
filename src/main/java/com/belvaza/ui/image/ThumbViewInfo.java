package com.belvaza.ui.image;

import android.graphics.Bitmap;
import android.graphics.Rect;

import lombok.Getter;
import lombok.Setter;

/** A picture to open large: its address, the thumbnail shown until it loads, and where the thumbnail sat on screen. */
@Getter
@Setter
public class ThumbViewInfo {
	private final String url;
	private Bitmap bitmap;
	private Rect bounds;

	public ThumbViewInfo(String url) {
		this.url = url;
	}
}
