package com.belvaza.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

/** Hands the results of share and sign-in screens back to the social SDK. */
public final class SocialResultHandler {

	private SocialResultHandler() {
	}

	public static void init(Context context) {
		UMShareAPI.get(context);
	}

	public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
	}
}
