/*
 * Background thread that downloads each photo of a list in order through
 * SplashManager.downloadSplash. Elements are cast to SplashscreenPhoto, so an element of any other
 * type throws ClassCastException.
 */
package com.belvaza.rest.task;

import com.belvaza.splashscreen.model.SplashscreenPhoto;

import java.util.List;

class SplashBatchThread extends Thread {
	
	private SplashManager splashManager;
	private List photoList;
	
	SplashBatchThread(SplashManager splashManager, List photoList){
		this.splashManager = splashManager;
		this.photoList = photoList;
	}

	@Override
	public void run() {
		for(int i=0; i<photoList.size(); i++){
			splashManager.downloadSplash((SplashscreenPhoto)photoList.get(i));
		}
	}

}
