package com.belvaza.emoji;

/** The emoji shared by the screens while the main screen lives; released when it closes. */
public class EmojiManager {

	private static EmojiManager instance;

	public static synchronized EmojiManager getInstance() {
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}

	public synchronized void release() {
		instance = null;
	}
}
