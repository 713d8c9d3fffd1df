package com.beldatix.mobile.app.support;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.beldatix.mobile.app.ApplicationBeanFactory;
import com.beldatix.mobile.app.ComponentRegistry;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

/**
 * The application of the framework: on create it sets up the bean factory that the app's screens get
 * their beans from, and lets the application register its own components.
 */
public abstract class AbstractApplication extends Application {

	private static Context appContext;
	private static boolean mainPageReady;

	protected RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		ApplicationBeanFactory factory = new ApplicationBeanFactory(this);
		BeanFactoryHelper.setFactory(factory);
		onInitComponents(factory);
	}

	protected abstract void onInitComponents(ComponentRegistry components);

	public abstract ImageLoader getImageLoader();

	public static Context getAppContext() {
		return appContext;
	}

	/** The main page is shown: the start is over. */
	public static void onMainPageReady() {
		mainPageReady = true;
	}

	/** The user leaves the app from the main page. */
	public static void onAppExit() {
		mainPageReady = false;
	}
}
