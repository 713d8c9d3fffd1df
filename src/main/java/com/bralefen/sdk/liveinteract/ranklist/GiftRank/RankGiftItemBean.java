/*
 * One row of the gift ranking: the ranked uid, a follow flag, a score, an amount, a level, and a
 * nested user whose level, avatar and name the adapter shows. The Parcel constructor and
 * writeToParcel must keep the same field order after BaseBean's data.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

public class RankGiftItemBean extends BaseBean {

  public String uid;
  /**
   * Changed in place by GiftRankFragment.updateFollowState when the follow state of the matching
   * uid changes.
   */
  public boolean isFollowed;
  /**
   * Shown as plain text in both the list row and the top-three card.
   */
  public int score;
  public int reward_amount;
  public int level;

  public AuthorBean user;

  public RankGiftItemBean() {
  }

  protected RankGiftItemBean(Parcel in) {
    super(in);
    uid = in.readString();
    isFollowed = in.readByte() != 0;
    score = in.readInt();
    reward_amount = in.readInt();
    level = in.readInt();
    user = in.readParcelable(AuthorBean.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(this.uid);
    dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
    dest.writeInt(this.score);
    dest.writeInt(this.reward_amount);
    dest.writeInt(this.level);
    dest.writeParcelable(this.user, 0);
  }

  public static final Parcelable.Creator<RankGiftItemBean> CREATOR = new RankGiftItemBeanCreator();
}
