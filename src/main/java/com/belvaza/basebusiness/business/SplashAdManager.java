/*
 * Chooses and shows the splash screen for an activity. load starts SplashPhotoLoadThread, which
 * sorts cached splash photos into the type lists below and then either shows one photo or requests
 * an ad. Photos reach the listener through SplashPhotoShowTask, and ads through AdLoadTask and
 * AdLoadListener. Both tasks are posted to the UI thread and read the listener, activity and ad
 * fields from this object.
 */
package com.belvaza.basebusiness.business;

import android.app.Activity;
import android.widget.LinearLayout;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.advert.AdLoader;
import com.belvaza.rest.task.SplashManager;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashAdManager
{
  /**
   * Filled by SplashPhotoLoadThread. Nothing here clears these lists, so a second load appends to
   * what the first one found.
   */
  List<SplashscreenPhoto> validPhotos = new ArrayList<SplashscreenPhoto>();
  List<SplashscreenPhoto> outOfPeriodPhotos = new ArrayList<SplashscreenPhoto>();
  List<SplashscreenPhoto> customPhotos = new ArrayList<SplashscreenPhoto>();
  List<SplashscreenPhoto> operationPhotos = new ArrayList<SplashscreenPhoto>();
  List<SplashscreenPhoto> type3Photos = new ArrayList<SplashscreenPhoto>();
  List<SplashscreenPhoto> type4Photos = new ArrayList<SplashscreenPhoto>();
  List<SplashscreenPhoto> type5Photos = new ArrayList<SplashscreenPhoto>();
  List<SplashscreenPhoto> defaultPhotos = new ArrayList<SplashscreenPhoto>();
  private List<Boolean> flags = new ArrayList<Boolean>();
  AdLoader advertView;
  LinearLayout adLayout;
  /**
   * Given in pixels at construction; AdLoadTask replaces them with dip values.
   */
  int adWidth;
  int adHeight;
  Activity activity;
  ApplicationPreference preference;
  SplashAdListener listener;
  
  public SplashAdManager(Activity activity, int width, int height, LinearLayout ll) {
    this.activity = activity;
    this.adWidth = width;
    this.adHeight = height;
    this.adLayout = ll;
    this.preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
  }
  
  private void showCachedPhoto(String path, SplashscreenPhoto photo) {
    // A missing file produces no callback at all, so the listener hears neither onPhotoLoaded nor
    // onNoPhoto.
    if (new File(path).exists()) {
      this.activity.runOnUiThread(new SplashPhotoShowTask(this, path, photo));
    }
  }
  
  boolean isWithinPeriod(SplashscreenPhoto photo) {
    long now = System.currentTimeMillis();
    // Both ends are inclusive. With start 1000 and end 2000, now 2000 gives true and now 2001
    // gives false.
    return (now >= photo.getStartStamp()) && (now <= photo.getEndStamp());
  }
  
  final void showPhoto(SplashscreenPhoto photo) {
    Logger2.info("显示启动图");
    // Each photo type maps to its own SplashManager path for the photo id. Types other than 2, 0
    // and 1 show nothing.
    if (photo.getType() == 2) {
      Logger2.info("显示定制启动图");
      SplashManager splashManager = new SplashManager();
      showCachedPhoto(splashManager.getAltSplashPath(photo.getId()), photo);
    }
    if (photo.getType() == 0) {
      Logger2.info("显示运营启动图");
      SplashManager splashManager = new SplashManager();
      showCachedPhoto(splashManager.getPhotoSplashPath(photo.getId()), photo);
    }
    if (photo.getType() == 1) {
      Logger2.info("显示默认启动图");
      SplashManager splashManager = new SplashManager();
      showCachedPhoto(splashManager.getSplashPathWithId(photo.getId()), photo);
    }
  }
  
  /**
   * 加载闪屏广告
   */
  public void load() {
    new SplashPhotoLoadThread(this).start();
  }
  
  public void setListener(SplashAdListener listener) {
    this.listener = listener;
  }
  
  /**
   * 获取闪屏广告
   */
  public void loadAdvert(final String adType) {
    Logger2.info("获取闪屏广告");
    // SplashPhotoLoadThread passes "0", "1" or "3", and AdLoadListener reports loads only for
    // these three values.
    this.activity.runOnUiThread(new AdLoadTask(this, adType));
  }
  // 启动图类型
  public final static int TYPE_OPERATION = 0;
  public final static int TYPE_DEFAULT = 1;
  public final static int TYPE_CUSTOM = 2;
  public final static int TYPE_3 = 3;
  public final static int TYPE_4 = 4;
  public final static int TYPE_5 = 5;
  
  /**
   * onNoPhoto from SplashPhotoLoadThread is called on that background thread, while onPhotoLoaded
   * always runs on the UI thread through SplashPhotoShowTask.
   */
  public static abstract interface SplashAdListener
  {
    public abstract void onNoPhoto();
    
    public abstract void onPhotoLoaded(String path, SplashscreenPhoto photo);
    
    public abstract void onAdLoaded(String adType, AdLoader adLoader);
    
    public abstract void onAdPresented(String adType, AdLoader adLoader);
    
    public abstract void onAdDismissed(String adType, AdLoader adLoader);
  }
   }
