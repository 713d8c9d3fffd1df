package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ReplyInfo objects from a Parcel by calling its Parcel constructor, and allocates empty
 * ReplyInfo arrays of the requested size.
 */
final class ReplyInfoCreator implements Parcelable.Creator<ReplyInfo> {
  @Override
  public ReplyInfo createFromParcel(Parcel source) {
    return new ReplyInfo(source);
  }

  @Override
  public ReplyInfo[] newArray(int size) {
    return new ReplyInfo[size];
  }
}
