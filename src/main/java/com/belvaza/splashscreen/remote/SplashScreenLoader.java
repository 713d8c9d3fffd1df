/*
 * Sends the splash photo request. requestSplashPhotos builds a GetSplashScreenPhotoReq, looks up
 * the RemoteAccessor bean and posts the request method and JSON body with a PhotoCallback bound to
 * this loader.
 */
package com.belvaza.splashscreen.remote;

import android.content.Context;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.splashscreen.model.GetSplashScreenPhotoReq;

/**
 * 获取闪屏图加载器
 */
public class SplashScreenLoader {

	private Context context;
	/**
	 * Looked up once in the constructor; PhotoCallback writes the returned splash JSON through it.
	 */
	final ApplicationPreference preferences;
	
	public SplashScreenLoader(Context context) {
		this.context = context;
		preferences=BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
	}

	/**
	 * 请求闪屏图
	 */
	public void requestSplashPhotos() {
		GetSplashScreenPhotoReq req = new GetSplashScreenPhotoReq();
		RemoteAccessor accessor = BeanFactoryHelper.getFactory()
				.getBean(RemoteAccessor.class);
		accessor.request(req.getRequestMethod(), null, req.toJsonString(),
				new PhotoCallback(SplashScreenLoader.this));
		return;

	}

}
