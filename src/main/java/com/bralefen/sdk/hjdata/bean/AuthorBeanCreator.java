/*
 * Rebuilds AuthorBean objects from a Parcel through its Parcel constructor, and gives Parcelable
 * typed empty AuthorBean arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AuthorBeanCreator implements Parcelable.Creator<AuthorBean> {
  @Override
  public AuthorBean createFromParcel(Parcel source) {
    return new AuthorBean(source);
  }

  @Override
  public AuthorBean[] newArray(int size) {
    return new AuthorBean[size];
  }
}
