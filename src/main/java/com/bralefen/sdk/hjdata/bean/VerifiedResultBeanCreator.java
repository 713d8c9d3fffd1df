/*
 * Rebuilds VerifiedResultBean objects from a Parcel by calling its Parcel constructor, and gives
 * Parcelable typed empty VerifiedResultBean arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class VerifiedResultBeanCreator implements Parcelable.Creator<VerifiedResultBean> {
  @Override
  public VerifiedResultBean createFromParcel(Parcel source) {
    return new VerifiedResultBean(source);
  }

  @Override
  public VerifiedResultBean[] newArray(int size) {
    return new VerifiedResultBean[size];
  }
}
