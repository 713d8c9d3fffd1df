package com.belvaza.imnew.activity;

import android.app.Activity;
import android.content.Intent;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.im.activity.ChatOnlineActivity;

/** The chat with the app's customer service: an IM chat with the service's account. */
public class WXChatActivity extends ChatOnlineActivity {

	public static void launch(Activity activity, String serviceUserId) {
		activity.startActivity(new Intent(activity, WXChatActivity.class)
				.putExtra(ApplicationPreference.USER_ID_KEY, Long.parseLong(serviceUserId)).putExtra("title", "客服"));
	}
}
