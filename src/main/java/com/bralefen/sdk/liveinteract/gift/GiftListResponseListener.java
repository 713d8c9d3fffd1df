/*
 * Handles the gift-list HTTP reply. A non-empty body that parses is cached raw and reported
 * through onGiftsUpdated; a parse failure or network error goes to onLoadFailed.
 */
package com.bralefen.sdk.liveinteract.gift;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.imchat.push.bean.GiftBean;

import java.util.List;

class GiftListResponseListener implements HttpListener {
	
	final GiftListLoader loader;
	final GiftListLoader.GiftListCallback callback;
	
	GiftListResponseListener(GiftListLoader owner, GiftListLoader.GiftListCallback callback){
		this.loader = owner;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the HTTP layer delivers a String body.
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		// An empty response triggers neither callback.
		if (!TextUtils.isEmpty(response)) {
            List<GiftBean> tempList = loader.parseGiftList(response);
            if(tempList == null){
            	// A body that fails to parse is reported the same way as a network failure.
            	onFailure(null);
            } else {
            	loader.saveCachedGiftJson(response);
            	if(callback != null){
            		callback.onGiftsUpdated(tempList, true);
            	}
            }
        }
	}

	@Override
	public void onFailure(HttpError error) {
		if(callback != null){
			callback.onLoadFailed();
		}
	}

}
