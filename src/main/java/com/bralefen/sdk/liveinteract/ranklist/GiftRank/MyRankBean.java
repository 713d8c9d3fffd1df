/*
 * A parcelable rank entry holding a position, a score and a user, saved and restored through
 * Parcel with MyRankBeanCreator. The fields are written after BaseBean's own data in the order
 * pos, score, user, and the Parcel constructor must read them back in that same order.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

public class MyRankBean extends BaseBean {

  public int pos;
  public int score;

  public AuthorBean user;

  public MyRankBean() {
  }

  protected MyRankBean(Parcel in) {
    super(in);
    pos = in.readInt();
    score = in.readInt();
    user = in.readParcelable(AuthorBean.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.pos);
    dest.writeInt(this.score);
    dest.writeParcelable(this.user, 0);
  }

  public static final Parcelable.Creator<MyRankBean> CREATOR = new MyRankBeanCreator();
}
