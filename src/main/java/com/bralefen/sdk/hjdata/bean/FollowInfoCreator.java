/*
 * Rebuilds FollowInfo objects from a Parcel through its Parcel constructor, and gives Parcelable
 * typed empty FollowInfo arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FollowInfoCreator implements Parcelable.Creator<FollowInfo> {
  @Override
  public FollowInfo createFromParcel(Parcel source) {
    return new FollowInfo(source);
  }

  @Override
  public FollowInfo[] newArray(int size) {
    return new FollowInfo[size];
  }
}
