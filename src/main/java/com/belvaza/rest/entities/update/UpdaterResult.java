package com.belvaza.rest.entities.update;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/** A newer version of the app, as the version check returns it. */
@Getter
@Setter
public class UpdaterResult implements Parcelable {

	public static final String ARG_UPDATER_RESULT = "arg_updater_result";

	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String description;
	/** The old version may no longer be used. */
	private boolean forceUpdate;

	public UpdaterResult() {
	}

	private UpdaterResult(Parcel in) {
		versionCode = in.readInt();
		versionName = in.readString();
		downloadUrl = in.readString();
		description = in.readString();
		forceUpdate = in.readInt() == 1;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(versionCode);
		out.writeString(versionName);
		out.writeString(downloadUrl);
		out.writeString(description);
		out.writeInt(forceUpdate ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UpdaterResult> CREATOR = new Creator<UpdaterResult>() {
		@Override
		public UpdaterResult createFromParcel(Parcel in) {
			return new UpdaterResult(in);
		}

		@Override
		public UpdaterResult[] newArray(int size) {
			return new UpdaterResult[size];
		}
	};
}
