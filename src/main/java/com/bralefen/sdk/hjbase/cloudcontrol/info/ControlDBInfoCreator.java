/*
 * Rebuilds ControlDBInfo objects from a Parcel and allocates typed arrays of them for the
 * Parcelable framework, serving as ControlDBInfo.CREATOR.
 */
package com.bralefen.sdk.hjbase.cloudcontrol.info;

import android.os.Parcel;
import android.os.Parcelable;

final class ControlDBInfoCreator implements Parcelable.Creator<ControlDBInfo> {

	@Override
	public ControlDBInfo createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	/**
	 * Calls the protected constructor, which is reachable here because both classes share a
	 * package.
	 */
	ControlDBInfo fromParcel(Parcel source) {
		return new ControlDBInfo(source);
	}

	@Override
	public ControlDBInfo[] newArray(int size) {
		return newInfoArray(size);
	}

	ControlDBInfo[] newInfoArray(int size) {
		return new ControlDBInfo[size];
	}
}
