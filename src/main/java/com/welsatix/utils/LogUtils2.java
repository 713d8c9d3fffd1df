/*
 * Wraps android.util.Log so that output happens only when LogConfig.DEBUG is set, and most
 * messages are prefixed with the current thread id. A Hashtable of start times, keyed by name plus
 * thread id, supports elapsed-time logging. writeErrorFile appends stack traces to a dated error
 * file.
 */
package com.welsatix.utils;

import android.util.Log;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

public class LogUtils2 {
	private final static String TAG = "MTLog";
	private final static int level = Log.VERBOSE;
	private static final boolean debugEnabled = LogConfig.DEBUG;
	private final static boolean fileLogEnabled = LogConfig.WRITE_FILE;
	private final static Hashtable<String, Long> timers = new Hashtable<String, Long>();

	public static String getTimestamp() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.getDefault());
		return simpleDateFormat.format(new Date());
	}

	public static String getDate() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return simpleDateFormat.format(new Date());
	}

	// 耗时开始
	public final static void startTimer(String name) {
		// Appending the thread id keeps one name on two threads apart. For example, "load" on
		// thread 12 is stored as "load12".
		timers.put(name + Thread.currentThread().getId(), System.currentTimeMillis());
	}

	// 耗时结束
	public final static long stopTimer(String name) {
		// remove lets each start be used once. A stop with no matching start, or a second stop for
		// the same key, returns Long.MAX_VALUE.
		Long start = timers.remove(name + Thread.currentThread().getId());
		return start != null ? System.currentTimeMillis() - start : Long.MAX_VALUE;
	}

	public static void logThread(String tag, Thread ctt) {
		debug(TAG, tag + " currentThread id:" + ctt.getId() + ", name:" + ctt.getName() + ", priority:" + ctt.getPriority() + ", state:" + ctt.getState());
	}

	//记录耗时情况
	public final static void logElapsedTime(String tag, String name) {
		long elapsed = stopTimer(name);
		// Passing a String selects the String overload of debug, which adds the thread tag.
		debug(tag, elapsed + "");
	}

	//记录错误
	public static void logError(String tag, Exception e) {
		if (!debugEnabled)
			return;
		Log.e(tag, "error", e);
	}

	//打印异常信息并写入错误日志文件
	public static void logException(Exception e) {
		// The file write is not gated by LogConfig.DEBUG, so the stack trace reaches the error
		// file even when logcat output is off.
		logThrowable(e);
		writeErrorFile(Log.getStackTraceString(e));
	}

	//打印异常信息
	public static void printException(Throwable e) {
		if (!debugEnabled)
			return;
		e.printStackTrace();
	}

	//打印错误日志
	public static void logThrowable(Throwable e) {
		error(TAG, Log.getStackTraceString(e));
	}

	//线程ID信息
	private static String getThreadTag() {
		long tid = Thread.currentThread().getId();
		// %6d pads the id to six places. For example, id 42 gives "[ Thread:    42 ]".
		return String.format("[ Thread:%6d ]", tid);
	}

	public static void info(String label, String content) {
		if (!debugEnabled)
			return;
		String threadTag = getThreadTag();
		if (threadTag != null) {
			Log.i(label, threadTag + " - " + content);
		} else {
			Log.i(label, content.toString());
		}

		if (fileLogEnabled) {
			writeToFile(label, content);
		}
	}

	public static void debug(String label, Object... args) {
		if (!debugEnabled)
			return;
		StringBuilder stringBuilder = new StringBuilder();
		for (Object arg : args) {
			// Arguments are joined with no separator, and a null argument prints as "null". This
			// overload adds no thread tag.
			stringBuilder.append(String.valueOf(arg));
		}
		Log.d(label, stringBuilder.toString());
	}

	public static void debug(String label, String content) {
		if (!debugEnabled)
			return;
		String threadTag = getThreadTag();
		if (threadTag != null) {
			Log.d(label, threadTag + " - " + content);
		} else {
			Log.d(label, content.toString());
		}
	}

	public static void verbose(String label, String content) {
		if (!debugEnabled)
			return;
		String threadTag = getThreadTag();
		if (threadTag != null) {
			Log.v(label, threadTag + " - " + content);
		} else {
			Log.v(label, content.toString());
		}
	}

	public static void warn(String label, String content) {
		if (!debugEnabled)
			return;
		String threadTag = getThreadTag();
		if (threadTag != null) {
			Log.w(label, threadTag + " - " + content);
		} else {
			Log.w(label, content.toString());
		}
	}

	public static void error(String label, String content) {
		if (!debugEnabled)
			return;
		String threadTag = getThreadTag();
		if (threadTag != null) {
			Log.e(label, threadTag + " - " + content);
		} else {
			Log.e(label, content.toString());
		}
	}

	public static void logErrorWithThread(String tag, String msg, Throwable e) {
		if (!debugEnabled)
			return;
		String pName = AppContext.getProcessName();
		// The line carries the thread name and the process name, and Log.e appends the throwable's
		// stack trace after it.
		Log.e(tag, "{Thread:" + Thread.currentThread().getName() + "}[" + pName + ":] " + msg + "\n", e);
	}

	//写日志，当前为空实现
	public static void writeToFile(String tag, String content) {

	}

	public static void writeErrorFile(String content) {
		// The log directory string is joined directly to the file name, so any path separator must
		// come from getLogDir. The date in the name gives one file per day.
		String filePath = CacheDirs.getLogDir() + "err" + "-" + getDate();
		debug(TAG, "writeErrFile " + filePath);

		String logString = "\n" + getTimestamp() + ' ' + content + "\n";

		try {
			// Opened in append mode, so every error on one day accumulates in the same file.
			// getBytes uses the default charset.
			FileOutputStream fout = new FileOutputStream(filePath, true);
			byte[] bytes = logString.getBytes();
			fout.write(bytes);
			fout.close();
			info(TAG, "writeErrFile success");
		} catch (Exception e) {

			error(TAG, "writeErrFile fail\n" + Log.getStackTraceString(e));
		}
	}
}
