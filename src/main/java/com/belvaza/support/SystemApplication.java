/*
 * The process-wide Application. onCreate starts storage, networking, push, plugin and
 * crash-reporting services in a fixed order. The static members give other code the instance,
 * shared directories, the image loader and a few process flags. attachBaseContext runs before
 * onCreate, so the plugin host it sets up is ready when onCreate calls start.
 */
package com.belvaza.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bralefen.sdk.shell.HJSDK;
import com.quanotra.MobileCampus.zzu.R;
import com.minerex.puse.PluginHost;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.utils.Log;
import com.beldatix.app.utils.BitmapCache;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.app.ComponentRegistry;
import com.beldatix.mobile.app.support.AbstractApplication;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.business.EnvironmentConfig;
import com.belvaza.bbs.business.BbsManager;
import com.belvaza.kepler.KeplerHelper;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.social.SocialResultHandler;
import com.belvaza.third.card.reader.support.CardReaderManager;
import com.belvaza.utils.Logger2;
import com.belvaza.utils.NetworkUtils2;
import com.belvaza.utils.StartupTracer;
import com.zz.it.kefu_huanxin.HuanxinHelper;

import java.io.File;
import java.util.Random;

import org.xutils.x;

public class SystemApplication extends AbstractApplication {

	private static SystemApplication instance;

	/**
	 * Read and written only inside synchronized blocks on the object that lockTag refers to.
	 */
	private static boolean pendingRestore;
	//应用是否在激活状态
	private static boolean foreground;
	public static String NET_RESTORE_ACTION = "com.belvaza.netrestore";

	/**
	 * Picked once per process by getRandomWord and reused afterwards.
	 */
	private static String randomWord;

	private static String lockTag = "-9999999";

	public static ImageLoader imageLoader;
	private static IntentFilter connectivityFilter = new IntentFilter();

	public static BitmapCache bitmapCache;

	public static void setPendingRestore(boolean pendingRestore) {
		synchronized (lockTag) {
			SystemApplication.pendingRestore = pendingRestore;
		}
	}

	public static String getRandomWord() {
		// The pick is lazy, and R.array.words must not be empty because nextInt(0) throws; with
		// five words the index is 0 to 4.
		if (TextUtils.isEmpty(randomWord)) {
			String[] words = getInstance().getResources().getStringArray(
					R.array.words);
			randomWord = words[new Random().nextInt(words.length)];
		}
		return randomWord;
	}

	public static void setLockTag(String lockTag) {
		SystemApplication.lockTag = lockTag;
	}

	public static void setForeground(boolean foreground) {
		SystemApplication.foreground = foreground;
	}

	public static boolean isPendingRestore() {
		synchronized (lockTag) {
			return pendingRestore;
		}
	}

	/**
	 * 程序是否在前台运行
	 */
	public synchronized static boolean isForeground() {
		return foreground;
	}

	/**
	 * 获取应用数据固定目录
	 */
	public static String getExternalAppDir() {
		// Built from the external storage root and always ends in a slash, so callers such as
		// getTempDir and CrashHandler append names directly.
		String path = Environment.getExternalStorageDirectory().getPath();
		return path + "/com.quanotra.MobileCampus.zzu/";
	}

	public static String getTempDir() {
		String tempPath = getExternalAppDir() + ".temp/";
		File tempFile = new File(tempPath);
		// Created on demand; the path is returned whether or not mkdirs succeeds.
		if (!tempFile.exists()) {
			tempFile.mkdirs();
		}
		return tempPath;
	}

	public static String getDownloadDir() {
		String path = Environment.getExternalStorageDirectory().getPath();
		return path + "/com.drarara.mobile.ncp/download/";
	}

	public static String getSavePicDir() {
		String picPath = getExternalAppDir() + "save_pic/";
		File picFile = new File(picPath);
		if (!picFile.exists()) {
			picFile.mkdirs();
		}
		return picPath;
	}

	public static SystemApplication getInstance() {
		return instance;
	}

	public static SystemApplication getAppInstance() {
		return instance;
	}

	public static void initCustomerService() {
		LoginUserResult lur = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		// Chat is set up only for a logged-in user whose result has isStuCircleShow set.
		if (lur != null && lur.isStuCircleShow()) {
			// 初始化环信聊天
			HuanxinHelper.initChat();
		}
	}
	public static final void registerNetworkReceiver() {
		connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getAppInstance()
				.registerReceiver(networkReceiver, connectivityFilter);
	}

	public static void unregisterNetworkReceiver() {
		// Unregistering a receiver that isn't registered throws, so the error is logged instead of
		// passed on.
		try {
			getAppInstance().unregisterReceiver(networkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.info("stopNetWorkService.unregisterReceiver -- error");
		}
	}

	private static BroadcastReceiver networkReceiver = new ConnectivityReceiver();

	public final static void sendNetRestoreBroadcast() {
		Intent intent = new Intent();
		intent.setAction(NET_RESTORE_ACTION);
		getInstance().sendBroadcast(intent);
		Log.i("SystemApplication", "send mNetRestreReceiver");
	}

	public static String getLockTag() {
		return lockTag;
	}

	// 初始化京东开普勒SDK
	private void initJdKpl() {
		KeplerHelper.asyncInit(this, new JdInitListener(this));
	}


	@Override
	public ImageLoader getImageLoader() {
		// Built lazily on the first call and kept in static fields, so every caller shares one
		// loader and bitmap cache.
		if (imageLoader == null) {
			if(bitmapCache == null)
			{
				bitmapCache = new BitmapCache();
			}
			imageLoader = new ImageLoader(getRequestQueue(), bitmapCache);
		}
		return imageLoader;
	}

	public String getAppPath(String path) {
		return AppUtils.getAppPath(this, path);
	}

	@Override
	protected void onInitComponents(ComponentRegistry components) {
		components.register(SystemApplication.class, this);
		StartupTracer.begin(15);
		HuanxinHelper.setup(this);
		StartupTracer.end(15,"SystemApplication.initPush.环信");
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs right after the super call and before any other setup, so classes outside the main
		// dex can load.
		MultiDex.install(this);
		channelManager = PluginHost.getInstance();
		channelManager.init(base, "com.quanotra.MobileCampus.zzu");
	}

	private PluginHost channelManager;

	@Override
	public void onCreate() {

		android.util.Log.d("start_up_test","--------开始启动程序-------------");
		// These run before super.onCreate and before instance is set, so getInstance would return
		// null inside them.
		EnvironmentConfig.init();
		SocialResultHandler.init(this);
		// 数据库
		com.beldatix.mobile.db.DatabaseManager.init(this);
		BbsManager.init(this);
		NetworkUtils2.init(this);
		StartupTracer.begin(999 );
		StartupTracer.begin(0 );

		super.onCreate();
		
		// From here on, getInstance and getAppInstance return this application.
		instance = this;
		PushUtils.init(this);
		StartupTracer.begin(1);

		initJdKpl();
		
		CardReaderManager.init(this);
		
		// Tracer id 0 closes here; ids 14 and 15 are also opened and closed in this class, while
		// 999 and 1 are only opened.
		StartupTracer.end(0,"Application.onCreate()");


		HJSDK.init(this, "YOUR_HJSDK_APP_ID",
				"YOUR_HJSDK_APP_KEY", "YOUR_HJSDK_APP_SECRET",
				"YOUR_HJSDK_PARTNER", null, null);

		channelManager.start();

		x.Ext.init(this);
		StartupTracer.begin(14);
		// Installed near the end of startup, so CrashHandler does not write exceptions thrown
		// earlier in onCreate.
		CrashHandler.getInstance().init(getApplicationContext());
		// 注册bugly
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		StartupTracer.end(14, "SystemApplication.bugly.initJdKpl");

	}

	public RequestQueue getRequestQueue() {
		// Created once on the application context and reused by getImageLoader.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}


}
