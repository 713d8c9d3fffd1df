package com.belvaza.social;

import android.app.Activity;
import android.content.Intent;

/** The name some screens use for {@link SocialResultHandler}. */
public final class SocialCallbackHandler {

	private SocialCallbackHandler() {
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		SocialResultHandler.handleActivityResult(activity, requestCode, resultCode, data);
	}
}
