package com.belvaza.utils.state;

/** Whether the app is running: started at the splash, reset at logout. */
public final class AppStateManager {

	private static final AppStateManager INSTANCE = new AppStateManager();
	private boolean started;

	private AppStateManager() {
	}

	public static AppStateManager getInstance() {
		return INSTANCE;
	}

	public void start() {
		started = true;
	}

	public void reset() {
		started = false;
	}

}
