package com.bralefen.sdk.liveinteract.ranklist.ShareRank;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * One row of the share rank: the user and how many times they shared.
 */
public class RankShareItemBean extends BaseBean {

	public AuthorBean userInfo;
	public int num;

	public RankShareItemBean() {
	}

	protected RankShareItemBean(Parcel in) {
		super(in);
		userInfo = in.readParcelable(AuthorBean.class.getClassLoader());
		num = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.userInfo, 0);
		dest.writeInt(this.num);
	}

	public static final Parcelable.Creator<RankShareItemBean> CREATOR = new RankShareItemCreator();
}
