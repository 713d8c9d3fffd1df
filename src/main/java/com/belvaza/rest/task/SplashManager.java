/*
 * Downloads splash images to external storage and records what has been fetched in
 * ApplicationPreference. The main splash goes to one fixed path on its own thread. When that file
 * already exists, the stored last-modified value is passed to the downloader, and the new value is
 * saved afterwards. Batch photos run on a SplashBatchThread; each is stored under a path chosen by
 * its type and is skipped when its URL is already in the preference's list of downloaded URLs.
 * Download errors are only logged.
 */
package com.belvaza.rest.task;

import android.os.Environment;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.net.FileDownloader;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashManager {
	
	private ApplicationPreference preference;
	
	public SplashManager(){
		preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
	}
	
	public String getSplashPath(){
		String splashPath = Environment.getExternalStorageDirectory() + "/com.drarara.mobile.ncp/img/splash.jpg";
		return splashPath;
	}
	
	/**
	 * The id is joined directly to the file name, so id 42 gives .img/42splash.jpg, unlike the
	 * per-id folders built by the next two methods.
	 */
	public String getSplashPathWithId(long splashId){
		String splashPath = Environment.getExternalStorageDirectory() + "/com.drarara.mobile.ncp/.img/" + splashId + "splash.jpg";
		return splashPath;
	}
	
	public String getPhotoSplashPath(long splashId){
		String splashPath = Environment.getExternalStorageDirectory() + "/com.drarara.mobile.ncp/.img/" + splashId + "/splash.jpg";
		return splashPath;
	}
	
	/**
	 * Gives the same path as getPhotoSplashPath for the same id, so photos of type 0 and type 2
	 * with one id write to one file.
	 */
	public String getAltSplashPath(long splashId){
		String altSplashPath = Environment.getExternalStorageDirectory() + "/com.drarara.mobile.ncp/.img/" + splashId +"/splash.jpg";
		return altSplashPath;
	}
	
	/**
	 * start download main splash thread
	 */
	public void startDownloadMainSplash(String imageUrl){
		MainSplashDownloadThread thread = new MainSplashDownloadThread(this, imageUrl);
		thread.start();
	}
	
	public void downloadMainSplash(String imageUrl){
		try {
			File splashFile = new File(getSplashPath());
			FileDownloader downloader = new FileDownloader();
			// Only an existing file gets the saved time; a missing file is requested without it.
			if(splashFile.exists()){
				downloader.setLastModified(preference.getSplashPhotoTime());
			}
			downloader.download(imageUrl, splashFile.getPath());
			String lastModified = downloader.getLastModified();
			// Saved after every download that does not throw, so the next call can pass it on.
			preference.setSplashPhotoTime(lastModified);
			Logger2.debug("----闪屏图片下载成功");
			
		} catch (Exception e) {
			Logger2.debug("----闪屏图片图片下载失败："+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * start download splashes thread
	 * @param splashPhotoList
	 */
	public void downloadSplashes(List<SplashscreenPhoto> splashPhotoList){
		SplashBatchThread thread = new SplashBatchThread(this, splashPhotoList);
		thread.start();
	}
	
	public void downloadSplash(SplashscreenPhoto splashPhoto){
		FileDownloader downloader = new FileDownloader();
		// Types other than 0, 1 and 2 download nothing.
		if(splashPhoto.getType()==0){
			File file = new File(getPhotoSplashPath(splashPhoto.getId()));
			downloadPhotoIfAbsent(splashPhoto.getImage(), downloader, file);
		}
		if(splashPhoto.getType()==1){
			File file = new File(getSplashPathWithId(splashPhoto.getId()));
			downloadPhotoIfAbsent(splashPhoto.getImage(), downloader, file);
		}
		if(splashPhoto.getType()==2){
			File file = new File(getAltSplashPath(splashPhoto.getId()));
			downloadPhotoIfAbsent(splashPhoto.getImage(), downloader, file);
		}
	}
	
	
	private void downloadPhotoIfAbsent(String imageUrl, FileDownloader downloader, File targetFile){
		try {
			// Skipping works by URL, not by file: a recorded URL is skipped even if its file is
			// gone. The URL is recorded only after download returns, so a download that throws is
			// tried again on a later call.
			List<String> splashImageUrlList = preference.getSplashScreenList();
			List<String> tempList = new ArrayList<String>();
			tempList.addAll(splashImageUrlList);
			if(!tempList.contains(imageUrl)){
				downloader.download(imageUrl, targetFile.getPath());
				tempList.add(imageUrl);
				preference.setSplashScreenList(tempList);
				Logger2.debug("闪屏图片下载成功："+imageUrl);
				Logger2.debug("----闪屏图片下载成功");
			}
		} catch (Exception e) {
			Logger2.debug("----闪屏图片图片下载失败："+e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	
}
