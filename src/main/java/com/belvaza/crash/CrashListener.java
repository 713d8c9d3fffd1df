package com.belvaza.crash;

import android.content.Context;

/** A handler of the app's crashes: installed as the default handler, it keeps a log and reports each crash. */
public interface CrashListener extends Thread.UncaughtExceptionHandler {

	void install(Context app);

	void prepare();

	void logSection(String section);

	void saveCrashLog(String type, Throwable ex);

	void reportCrash(Throwable ex);
}
