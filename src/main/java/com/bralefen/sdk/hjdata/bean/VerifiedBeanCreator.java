/*
 * Rebuilds VerifiedBean objects from a Parcel through its protected Parcel constructor, and
 * allocates empty VerifiedBean arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class VerifiedBeanCreator implements Parcelable.Creator<VerifiedBean> {
  @Override
  public VerifiedBean createFromParcel(Parcel source) {
    return new VerifiedBean(source);
  }

  @Override
  public VerifiedBean[] newArray(int size) {
    return new VerifiedBean[size];
  }
}
