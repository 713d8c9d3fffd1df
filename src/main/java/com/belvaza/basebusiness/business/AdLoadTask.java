/*
 * Runs on the UI thread, posted by SplashAdManager.loadAdvert, to create the ad loader for one ad
 * type and start its preload. The loader is stored in the manager so that AdLoadListener can hand
 * it to the listener, and the layout and size sent with the preload come from the manager's
 * fields.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.advert.AdLoaderFactory;
import com.belvaza.advert.ParameterData;
import com.belvaza.utils.DensityUtils;
import com.belvaza.utils.Logger2;

class AdLoadTask
  implements Runnable
{
  final SplashAdManager owner;
  final String adType;

  AdLoadTask(SplashAdManager manager, String adType) {
    this.owner = manager;
    this.adType = adType;
  }
  
  @Override
  public void run() {
    this.owner.advertView = AdLoaderFactory.create(this.adType, this.owner.activity);
    ParameterData parameterData = new ParameterData();
    Logger2.debug("dev_AD splsh控件 adHeight =" + this.owner.adHeight + "&& adWidth =" + this.owner.adWidth, new Object[0]);
    // The owner's fields are overwritten with dip values, so they hold pixels only until the first
    // run. The second log line shows the converted numbers.
    this.owner.adWidth = DensityUtils.px2dip(this.owner.activity, this.owner.adWidth);
    this.owner.adHeight = DensityUtils.px2dip(this.owner.activity, this.owner.adHeight);
    parameterData.setAdlayout(this.owner.adLayout);
    Logger2.debug("dev_AD splsh控件px2dip    adHeight =" + this.owner.adHeight + "&& adWidth =" + this.owner.adWidth, new Object[0]);
    parameterData.setAdViewwidth(this.owner.adWidth);
    parameterData.setAdViewHeight(this.owner.adHeight);
    // A new AdLoadListener tied to this task receives the preload results.
    this.owner.advertView.preloadAd(parameterData, new AdLoadListener(this));
  }
}
