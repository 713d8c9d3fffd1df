/*
 * Holds a server response envelope (error code, message, payload string, ticket list) and carries
 * it across Android Parcels; the constructor that reads a Parcel must consume the fields in
 * exactly the order writeToParcel writes them.
 */
package com.bralefen.sdk.hjbase.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BaseBean implements Parcelable {

	public int errno;
	public String errmsg;
	public int consume;
	public String md5;
	public long time;
	public String data;
	public List<TaskTicket> taskticket;


	protected BaseBean(Parcel in) {
		errno = in.readInt();
		errmsg = in.readString();
		consume = in.readInt();
		md5 = in.readString();
		time = in.readLong();
		data = in.readString();
		// Reads back the typed list that writeTypedList wrote below, building each element with
		// TaskTicket.CREATOR.
		taskticket = in.createTypedArrayList(TaskTicket.CREATOR);

	}

	@Override
	public int describeContents() {
		return
				0;
	}

	@Override
	public String toString() {
		return "BaseBean{" +
				"errno=" + errno +
				", errmsg='" + errmsg + '\'' +
				", consume=" + consume +
				", md5='" + md5 + '\'' +
				", time=" + time +
				", data='" + data + '\'' +
				", taskticket=" + taskticket +
				'}';
	}

	public BaseBean() {

	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(errno);
		dest.writeString(errmsg);
		dest.writeInt(consume);
		dest.writeString(md5);
		dest.writeLong(time);
		dest.writeString(data);
		// Keep this order in step with the Parcel constructor above.
		dest.writeTypedList(taskticket);
	}

}
