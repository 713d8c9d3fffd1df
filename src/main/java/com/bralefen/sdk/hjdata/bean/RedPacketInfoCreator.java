package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds RedPacketInfo objects from a Parcel through its protected Parcel constructor, and
 * allocates empty RedPacketInfo arrays of the requested size.
 */
final class RedPacketInfoCreator implements Parcelable.Creator<RedPacketInfo> {
  @Override
  public RedPacketInfo createFromParcel(Parcel source) {
    return new RedPacketInfo(source);
  }

  @Override
  public RedPacketInfo[] newArray(int size) {
    return new RedPacketInfo[size];
  }
}
