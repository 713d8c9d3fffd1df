/*
 * Background thread that reads the cached splash screen JSON from the manager's preference. It
 * splits the rows by time window and by type into the manager's lists, then acts on the
 * highest-priority list that is not empty. Image types go through showPhoto and ad types through
 * loadAdvert. When nothing qualifies, the listener gets onNoPhoto directly on this thread.
 */
package com.belvaza.basebusiness.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.splashscreen.model.GetSplashScreenPhotoResult;
import com.belvaza.splashscreen.model.SplashscreenPhoto;

import java.util.List;

class SplashPhotoLoadThread
  extends Thread
{
  final SplashAdManager owner;

  SplashPhotoLoadThread(SplashAdManager manager) {
    super();
    this.owner = manager;
  }
  
  @Override
  public void run() {
    String splashJson = this.owner.preference.getSplashScreen();
    if (!TextUtils.isEmpty(splashJson)) {
      GetSplashScreenPhotoResult splashScreenPhotoResult = null;
      try {
        splashScreenPhotoResult = JSONObject.parseObject(splashJson, GetSplashScreenPhotoResult.class);
      }
      catch (RuntimeException e) {
        // Unreadable cached JSON is treated like a null parse.
        splashScreenPhotoResult = null;
      }
      // Rows outside their time window are only collected in outOfPeriodPhotos and play no further
      // part.
      if ((splashScreenPhotoResult != null) && (splashScreenPhotoResult.getRows() != null)) {
        List<SplashscreenPhoto> rows = splashScreenPhotoResult.getRows();
        for (int i = 0; i < rows.size(); i++) {
          if (this.owner.isWithinPeriod(rows.get(i))) {
            this.owner.validPhotos.add(rows.get(i));
          }
          else {
            this.owner.outOfPeriodPhotos.add(rows.get(i));
          }
        }
      }
      if (this.owner.validPhotos.size() > 0) {
        // A photo whose type is outside 0 to 5 falls into no list and is dropped.
        for (SplashscreenPhoto photo : this.owner.validPhotos) {
          if (photo.getType() == SplashAdManager.TYPE_CUSTOM) {
            this.owner.customPhotos.add(photo);
          }
          else if (photo.getType() == SplashAdManager.TYPE_OPERATION) {
            this.owner.operationPhotos.add(photo);
          }
          else if (photo.getType() == SplashAdManager.TYPE_3) {
            this.owner.type3Photos.add(photo);
          }
          else if (photo.getType() == SplashAdManager.TYPE_4) {
            this.owner.type4Photos.add(photo);
          }
          else if (photo.getType() == SplashAdManager.TYPE_5) {
            this.owner.type5Photos.add(photo);
          }
          else if (photo.getType() == SplashAdManager.TYPE_DEFAULT) {
            this.owner.defaultPhotos.add(photo);
          }
        }
      }
      //首先显示定制闪屏，然后显示运营闪屏，然后加载广告闪屏，然后显示默认闪屏
      if (this.owner.customPhotos.size() > 0) {
        // Only the first photo of a list is used, in the order its rows appear in the JSON.
        this.owner.showPhoto(this.owner.customPhotos.get(0));
      }
      else if (this.owner.operationPhotos.size() > 0) {
        this.owner.showPhoto(this.owner.operationPhotos.get(0));
      }
      else if (this.owner.type3Photos.size() > 0) {
        // The photo type decides the ad type: TYPE_3 asks for "0", TYPE_4 for "1" and TYPE_5 for
        // "3".
        this.owner.loadAdvert("0");
      }
      else if (this.owner.type4Photos.size() > 0) {
        this.owner.loadAdvert("1");
      }
      else if (this.owner.type5Photos.size() > 0) {
        this.owner.loadAdvert("3");
      }
      else if (this.owner.defaultPhotos.size() > 0) {
        // Default photos are used only when no custom, operation or ad photo is within its period.
        this.owner.showPhoto(this.owner.defaultPhotos.get(0));
      }
      else if (this.owner.listener != null) {
        this.owner.listener.onNoPhoto();
      }
    }
    else if (this.owner.listener != null) {
      // An empty cached string goes straight to onNoPhoto. JSON that yields no usable rows reaches
      // onNoPhoto through the last branch above.
      this.owner.listener.onNoPhoto();
    }
  }
   }
