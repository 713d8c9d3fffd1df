/*
 * Holds one keyed record with a value, save and expiry times, a type and extra text, and lets it
 * travel as a Parcelable. The companion creator rebuilds it through the protected Parcel
 * constructor, which must read the fields in the same order that writeToParcel writes them.
 */
package com.bralefen.sdk.hjbase.cloudcontrol.info;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlDBInfo implements Parcelable {

	public static final Parcelable.Creator<ControlDBInfo> CREATOR = new ControlDBInfoCreator();

	/**
	 * _id is neither written to nor read from the Parcel, and copy() does not copy it, so a
	 * rebuilt or copied record keeps its own _id (0 for a new instance).
	 */
	public long _id;
	public String key;
	public String value;
	public long savetime;
	public long expiretime;
	public int type;
	public String expand;

	public ControlDBInfo() {
	}

	/**
	 * Reads string, string, long, long, int, string in exactly the order writeToParcel writes
	 * them; reordering either side shifts every later value.
	 */
	protected ControlDBInfo(Parcel in) {
		key = in.readString();
		value = in.readString();
		savetime = in.readLong();
		expiretime = in.readLong();
		type = in.readInt();
		expand = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(value);
		dest.writeLong(savetime);
		dest.writeLong(expiretime);
		dest.writeInt(type);
		dest.writeString(expand);
	}

	/**
	 * Overwrites every field except _id with the source's values, and a null source leaves this
	 * object unchanged; the string fields end up sharing references with the source.
	 */
	public void copy(ControlDBInfo info) {
		if (info != null) {
			this.key = info.key;
			this.value = info.value;
			this.savetime = info.savetime;
			this.expiretime = info.expiretime;
			this.type = info.type;
			this.expand = info.expand;
		}
	}

	@Override
	public String toString() {
		return "ControlDBInfo{" +
				"_id=" + _id +
				", key='" + key + '\'' +
				", value='" + value + '\'' +
				", savetime=" + savetime +
				", expiretime=" + expiretime +
				", type=" + type +
				", expand='" + expand + '\'' +
				'}';
	}
}
