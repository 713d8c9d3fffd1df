package com.belvaza.ui.activity.bbs.publish;

/** The posts being published while the main screen lives; released when it closes. */
public class PublishManager {

	private static PublishManager instance;

	public static synchronized PublishManager getInstance() {
		if (instance == null) {
			instance = new PublishManager();
		}
		return instance;
	}

	public synchronized void release() {
		instance = null;
	}
}
