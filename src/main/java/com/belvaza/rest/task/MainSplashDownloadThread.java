/*
 * Background thread that calls SplashManager.downloadMainSplash for one image URL, so the download
 * stays off the thread that starts it.
 */
package com.belvaza.rest.task;

class MainSplashDownloadThread extends Thread {
	
	private SplashManager splashManager;
	private String url;
	
	MainSplashDownloadThread(SplashManager splashManager, String url){
		this.splashManager = splashManager;
		this.url = url;
	}

	@Override
	public void run() {
		splashManager.downloadMainSplash(url);
	}

}
