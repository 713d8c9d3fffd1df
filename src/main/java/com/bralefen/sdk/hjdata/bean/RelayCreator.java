package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Relay objects from a Parcel by calling its Parcel constructor, and allocates empty
 * Relay arrays of that size.
 */
final class RelayCreator implements Parcelable.Creator<Relay> {
  @Override
  public Relay createFromParcel(Parcel source) {
    return new Relay(source);
  }

  @Override
  public Relay[] newArray(int size) {
    return new Relay[size];
  }
}
