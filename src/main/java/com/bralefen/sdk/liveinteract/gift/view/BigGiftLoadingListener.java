package com.bralefen.sdk.liveinteract.gift.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Starts the big gift animation once its image has loaded. A failed or cancelled load frees the
 * view for the next gift.
 */
class BigGiftLoadingListener implements ImageLoadingListener {

	final BigGiftAnimView animView;
	
	BigGiftLoadingListener(BigGiftAnimView animView) {
		this.animView = animView;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		animView.onGiftFinished();
	}

	@Override
	public void onLoadingComplete(String path, View view, Bitmap bitmap) {
		animView.prepareAndPlay();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
		animView.onGiftFinished();
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

}
