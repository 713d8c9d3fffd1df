package com.minerex.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The overlay ads an ad collection produced, sent over a binder. */
public class DynamicAdResult implements Parcelable {

    public List<DynamicAdModel> ads = new ArrayList<>();

    public DynamicAdResult() {
    }

    DynamicAdResult(Parcel parcel) {
        ads = parcel.createTypedArrayList(DynamicAdModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(ads);
    }

    public static final Parcelable.Creator CREATOR = new DynamicAdResultCreator();
}
