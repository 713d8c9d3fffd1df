/*
 * Turns ad loader callbacks for one AdLoadTask into SplashAdListener calls on the owning
 * SplashAdManager. Each call passes the task's ad type and the loader that the task stored in the
 * manager. Every path checks the listener for null when the event arrives, so events are dropped
 * while no listener is set.
 */
package com.belvaza.basebusiness.business;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.advert.AdLoadCallback;
import com.belvaza.advert.AdvertInfo;
import com.belvaza.advert.impl.AdvertInfoImpl;
import com.belvaza.splashscreen.Log.SplashAdLog;
import com.belvaza.utils.Logger2;

class AdLoadListener
  implements AdLoadCallback
{
  final AdLoadTask task;

  AdLoadListener(AdLoadTask task) {
    this.task = task;
  }
  
  public void onPresented()
  {
    if (this.task.owner.listener != null)
      this.task.owner.listener.onAdPresented(this.task.adType, this.task.owner.advertView);
  }
  
  @Override
  public void onAdLoadFailed(int code, String message)
  {
    // A load failure reaches the listener as onNoPhoto, the same event as having no splash photo,
    // and the failure message is not passed on.
    Logger2.info("获取闪屏广告结果：" + code);
    if (this.task.owner.listener != null)
      this.task.owner.listener.onNoPhoto();
  }
  
  @Override
  public void onAdLoaded(AdvertInfo advertInfo)
  {
    // Type "0" ignores download ads without any callback. Otherwise it logs the ad as JSON,
    // records a splash ad log entry and then reports the ad as loaded. The cast needs an
    // AdvertInfoImpl; any other implementation throws ClassCastException.
    if ("0".equals(this.task.adType))
    {
      if (((AdvertInfoImpl)advertInfo).isDownloadAd())
        return;
      Logger2.info("获取闪屏广告结果：" + JSONObject.toJSONString(advertInfo));
      new SplashAdLog().record("1", System.currentTimeMillis(), "1", advertInfo.getAdId(), "成功", advertInfo.getTitle());
      if (this.task.owner.listener != null)
        this.task.owner.listener.onAdLoaded(this.task.adType, this.task.owner.advertView);
      return;
    }
    // Type "1" reports a load only when an ad response exists, and type "3" reports it directly.
    // Any other ad type gets no callback at all.
    if ("1".equals(this.task.adType))
    {
      if ((advertInfo.isExistAdResponse()) && (this.task.owner.listener != null))
        this.task.owner.listener.onAdLoaded(this.task.adType, this.task.owner.advertView);
      return;
    }
    if (("3".equals(this.task.adType)) && (this.task.owner.listener != null))
      this.task.owner.listener.onAdLoaded(this.task.adType, this.task.owner.advertView);
  }
  
  public void onDismissed()
  {
    if (this.task.owner.listener != null)
      this.task.owner.listener.onAdDismissed(this.task.adType, this.task.owner.advertView);
  }
}
