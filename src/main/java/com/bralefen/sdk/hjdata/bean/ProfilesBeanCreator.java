/*
 * Rebuilds ProfilesBean objects from a Parcel through its protected Parcel constructor, and
 * allocates empty ProfilesBean arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ProfilesBeanCreator implements Parcelable.Creator<ProfilesBean> {
  @Override
  public ProfilesBean createFromParcel(Parcel source) {
    return new ProfilesBean(source);
  }

  @Override
  public ProfilesBean[] newArray(int size) {
    return new ProfilesBean[size];
  }
}
