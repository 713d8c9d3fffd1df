/*
 * Rebuilds PictureBean objects from a Parcel through its Parcel constructor, and gives Parcelable
 * typed empty PictureBean arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PictureBeanCreator implements Parcelable.Creator<PictureBean> {
  @Override
  public PictureBean createFromParcel(Parcel source) {
    return new PictureBean(source);
  }

  @Override
  public PictureBean[] newArray(int size) {
    return new PictureBean[size];
  }
}
