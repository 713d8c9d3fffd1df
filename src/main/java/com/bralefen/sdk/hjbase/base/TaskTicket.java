package com.bralefen.sdk.hjbase.base;

import android.os.Parcel;
import android.os.Parcelable;

/** One task of the user's that an answer reports done (the envelope's taskticket list). */
public class TaskTicket implements Parcelable {
    public static final Parcelable.Creator<TaskTicket> CREATOR = new TaskTicketCreator();

    public int taskid;
    public String ticket;

    public TaskTicket() {
    }

    protected TaskTicket(Parcel in) {
        taskid = in.readInt();
        ticket = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskid);
        dest.writeString(ticket);
    }
}
