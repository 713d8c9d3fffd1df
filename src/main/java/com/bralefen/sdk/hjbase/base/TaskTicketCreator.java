/*
 * Rebuilds TaskTicket objects from a Parcel through TaskTicket's Parcel constructor and allocates
 * typed arrays of them.
 */
package com.bralefen.sdk.hjbase.base;

import android.os.Parcel;
import android.os.Parcelable;

final class TaskTicketCreator implements Parcelable.Creator<TaskTicket> {
	@Override
	public TaskTicket createFromParcel(Parcel in) {
		return new TaskTicket(in);
	}

	@Override
	public TaskTicket[] newArray(int size) {
		return new TaskTicket[size];
	}
}
