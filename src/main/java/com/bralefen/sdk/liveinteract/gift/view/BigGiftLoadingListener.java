package com.bralefen.sdk.liveinteract.gift.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Starts the big gift animation once its image has loaded. A failed or cancelled load starts
 * nothing.
 */
class BigGiftLoadingListener implements ImageLoadingListener {

	final BigGiftAnimView animView;
	
	BigGiftLoadingListener(BigGiftAnimView animView) {
		this.animView = animView;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String path, View view, Bitmap bitmap) {
		animView.prepareAndPlay();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

}
