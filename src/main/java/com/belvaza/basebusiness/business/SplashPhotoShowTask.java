/*
 * Runnable posted to the UI thread by showCachedPhoto that hands the photo's file path and record
 * to the listener's onPhotoLoaded. The listener is read when the task runs, so a listener set or
 * cleared after posting is the one that counts.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.splashscreen.model.SplashscreenPhoto;

class SplashPhotoShowTask
  implements Runnable
{
  final SplashAdManager owner;
  final String path;
  final SplashscreenPhoto photo;

  SplashPhotoShowTask(SplashAdManager manager, String path, SplashscreenPhoto splashscreenPhoto) {
    this.owner = manager;
    this.path = path;
    this.photo = splashscreenPhoto;
  }
  
  @Override
  public void run() {
    if (this.owner.listener != null) {
      this.owner.listener.onPhotoLoaded(this.path, this.photo);
    }
  }
   }
