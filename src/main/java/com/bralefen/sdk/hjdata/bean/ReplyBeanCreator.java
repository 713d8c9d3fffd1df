package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ReplyBean objects from a Parcel by calling its Parcel constructor, and allocates empty
 * ReplyBean arrays of the requested size.
 */
final class ReplyBeanCreator implements Parcelable.Creator<ReplyBean> {
  @Override
  public ReplyBean createFromParcel(Parcel source) {
    return new ReplyBean(source);
  }

  @Override
  public ReplyBean[] newArray(int size) {
    return new ReplyBean[size];
  }
}
