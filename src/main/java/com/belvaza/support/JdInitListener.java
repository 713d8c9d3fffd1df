/*
 * Receives the result of the asynchronous SDK start that SystemApplication triggers, and only logs
 * success or failure under the tag "jd-kpl".
 */
package com.belvaza.support;

import android.util.Log;

import com.kepler.jd.Listener.AsyncInitListener;

class JdInitListener implements AsyncInitListener {
	final SystemApplication app;

	JdInitListener(SystemApplication application) {
		this.app = application;
	}

	@Override
	public void onSuccess() {
		Log.v("jd-kpl", "----京东开普勒：授权成功----");
	}

	@Override
	public void onFailure() {
		Log.v("jd-kpl", "----京东开普勒：授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致----");
	}
}
