package com.belvaza.db.provider;

import android.net.Uri;

/** The unread numbers (messages, replies) of the signed-in user; observers listen on its URI. */
public final class NoReadNumberContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.quanotra.MobileCampus.zzu.noread/number");

	private NoReadNumberContentProvider() {
	}
}
