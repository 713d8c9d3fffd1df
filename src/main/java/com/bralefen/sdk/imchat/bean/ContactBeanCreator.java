package com.bralefen.sdk.imchat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Builds ContactBean through its Parcel constructor when a Parcel is unmarshalled. */
final class ContactBeanCreator implements Parcelable.Creator<ContactBean> {
    @Override
    public ContactBean createFromParcel(Parcel source) {
        return new ContactBean(source);
    }

    @Override
    public ContactBean[] newArray(int size) {
        return new ContactBean[size];
    }
}
