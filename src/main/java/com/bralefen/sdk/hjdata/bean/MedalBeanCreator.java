/*
 * Rebuilds MedalBean objects from a Parcel by calling its Parcel constructor, and allocates empty
 * MedalBean arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MedalBeanCreator implements Parcelable.Creator<MedalBean> {
  @Override
  public MedalBean createFromParcel(Parcel source) {
    return new MedalBean(source);
  }

  @Override
  public MedalBean[] newArray(int size) {
    return new MedalBean[size];
  }
}
