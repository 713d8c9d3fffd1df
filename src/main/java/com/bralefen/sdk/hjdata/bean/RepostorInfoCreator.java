package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds RepostorInfo objects from a Parcel through its Parcel constructor, and gives Parcelable
 * typed empty RepostorInfo arrays of that size.
 */
final class RepostorInfoCreator implements Parcelable.Creator<RepostorInfo> {
  @Override
  public RepostorInfo createFromParcel(Parcel source) {
    return new RepostorInfo(source);
  }

  @Override
  public RepostorInfo[] newArray(int size) {
    return new RepostorInfo[size];
  }
}
