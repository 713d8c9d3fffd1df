/*
 * Installs itself as the process-wide uncaught exception handler, and on a crash saves a log and
 * reports it before passing the crash on.
 */
package com.belvaza.crash;

import android.content.Context;

/**
 * 异常处理程序基础类, 处理异常的流程
 */
public abstract class CrashHandlerBase implements CrashListener {
	protected Thread.UncaughtExceptionHandler defaultHandler;
	protected Context context;
	
	@Override
	public void install(Context app) {
		this.context = app;
		// The previous handler is captured before it is replaced, so crashes can still be handed
		// to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	    Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveCrashLog("system", ex); 
			reportCrash(ex);
		} finally {
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}
}
