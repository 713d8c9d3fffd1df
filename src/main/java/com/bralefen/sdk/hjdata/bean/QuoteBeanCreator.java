/*
 * Rebuilds QuoteBean objects from a Parcel by calling its Parcel constructor, and allocates empty
 * QuoteBean arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class QuoteBeanCreator implements Parcelable.Creator<QuoteBean> {
  @Override
  public QuoteBean createFromParcel(Parcel source) {
    return new QuoteBean(source);
  }

  @Override
  public QuoteBean[] newArray(int size) {
    return new QuoteBean[size];
  }
}
