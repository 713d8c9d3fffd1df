/*
 * Glide target that receives the head picture as bytes and writes them as dirPath/fileName through
 * HeadPicManager.saveFile. It then calls the manager's onSuccess with the bare file name. If
 * saving throws, the error is printed and onSuccess is not called, so no new path is recorded.
 */
package com.belvaza.basebusiness.business;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HeadPicTarget
  extends SimpleTarget<byte[]>
{
  final HeadPicManager owner;
  final String dirPath;
  final String fileName;

  HeadPicTarget(HeadPicManager manager, String dirPath, String fileName) {
    super();
    this.owner = manager;
    this.dirPath = dirPath;
    this.fileName = fileName;
  }
  
  @Override
  public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
    try {
      HeadPicManager.saveFile(this.dirPath, this.fileName, resource);
      this.owner.onSuccess(this.fileName);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
   }
