package com.belvaza.social.auth;

/** Xiaomi account sign-in, which needs Xiaomi's account SDK; the app ships without it. */
public final class XiaomiAuthHelper {

	private XiaomiAuthHelper() {
	}

	public static boolean isAvailable() {
		return false;
	}
}
