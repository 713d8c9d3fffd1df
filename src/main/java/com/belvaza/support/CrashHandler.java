/*
 * Writes uncaught exceptions to a daily log file and then ends the process. init must run first:
 * it keeps the context and installs the single instance as the default handler. On a crash,
 * uncaughtException gathers the app version and Build fields into extraInfo. It then builds a
 * report with user, device, network and stack-trace lines, appends it to external storage and
 * kills the process.
 */
package com.belvaza.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.DeviceUtils2;
import com.belvaza.utils.NetworkUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";

	/**
	 * Created eagerly, so getInstance never returns null; the context stays null until init runs.
	 */
	private static CrashHandler instance = new CrashHandler();

	private Context context;

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;

	// 用来存储设备信息和异常信息
	private Map<String, String> extraInfo = new HashMap<String, String>();

	// 用于格式化日期,作为日志文件名的一部分
	private DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINA);
	private DateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable counts as unhandled; uncaughtException ignores the return value.
		if (ex == null) {
			Log.d(TAG, "进入错误收集方法：ex is null");
			return false;
		}
		Log.d(TAG, "进入错误收集方法：" + ex.getMessage());
		// Collecting first fills extraInfo, which buildCrashReport then writes out.
		collectDeviceInfo(context);
		buildCrashReport(ex);
		return true;
	}

	/** 把错误报告写入到文件 */
	private String buildCrashReport(Throwable ex) {
		StringBuilder report = new StringBuilder();

		report.append("\n---------------------\n");

		report.append("# DateTime=").append(timeFormat.format(new Date())).append("\n");

		// The id and mobile lines appear only when a LoginUserResult bean exists.
		LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);

		if (user != null) {
			report.append("# id=").append(user.getId()).append("\n");
			report.append("# mobile=").append(user.getMobile()).append("\n");
		}

		report.append("# os=").append(Build.VERSION.SDK_INT).append("\n");
		report.append("# screen=").append(DeviceUtils2.getScreenSize(context, "x")).append("\n");
		report.append("# network=").append(NetworkUtils2.getNetworkType()).append("\n");


		// extraInfo holds versionName, versionCode and one entry per Build field. It is never
		// cleared, so a repeated collection overwrites keys of the same name.
		for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			report.append("# ").append(key).append("=").append(value).append("\n");
		}
		
		report.append("# StackTrace\n");

		/** 错误信息的输出流 */
		StringWriter traceWriter = new StringWriter();

		PrintWriter pw = new PrintWriter(traceWriter);
		ex.printStackTrace(pw);
		// Each cause is then printed on its own, following getCause until it returns null.
		Throwable cause = ex.getCause();

		// 循环着把所有的异常信息写入writer中
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		// 记得关闭
		pw.close();

		report.append(traceWriter.toString());

		String fileName = null;
		try {
			// One file per day from dayFormat, named like crash-yyyy-MM-dd.log; append mode keeps
			// every crash of that day in the same file.
			fileName = "crash-" + dayFormat.format(new Date()) + ".log";
			// When external storage isn't mounted nothing is written, but the file name is still
			// returned.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = SystemApplication.getExternalAppDir() + "crash/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// 以追加写的形式打开日志输出流，写入日志
				FileOutputStream fos = new FileOutputStream(path + fileName,
						true);
				fos.write(report.toString().getBytes());
				fos.close();
			}
		} catch (Exception e) {
			// Any write error is logged and makes the result null.
			Log.e(TAG, "an error occured while writing file...", e);
			fileName = null;
		}

		return fileName;
	}

	/** 初始化,注册Context对象，获取系统默认的UncaughtException处理器，设置该CrashHandler为程序的默认处理器 */
	public void init(Context context) {
		// Call once at startup; the previous default handler is kept in defaultHandler before this
		// instance replaces it.
		this.context = context;
		// 获取系统默认的UncaughtException处理器
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 	收集设备信息
	 * 
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			// 获取应用程序的信息，在mainifest.xml中android:versionName  android:versionCode
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName is stored as the text "null".
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				extraInfo.put("versionName", versionName);
				extraInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "an error occured when collect package info", e);
		}
		// 反射来获得 Build类的所有字段
		Field[] fields = Build.class.getDeclaredFields();
		// Each field is read statically with field.get(null); a field that throws, such as one
		// whose value is null, is logged and skipped so the loop goes on.
		for (Field field : fields) {
			try {
				// 设置可是访问，Build类的字段应该是public的
				field.setAccessible(true);
				String key = field.getName();
				// 获得变量的值
				String value = field.get(null).toString();
				extraInfo.put(key, value);
				Log.d(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect crash info", e);
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handleException(ex);
		// The report is written synchronously before this call, so it completes before the process
		// ends.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

}
