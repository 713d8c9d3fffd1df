/*
 * One page of gift-rank data: the ranked rows, the next offset, a more flag, a total amount, and a
 * MyRankBean entry. It round-trips through Parcel with RankGiftDataBeanCreator.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.ArrayList;

public class RankGiftDataBean extends BaseBean {
  /**
   * May be null or empty. GiftRankRequestListener checks for both before adding rows.
   */
  public ArrayList<RankGiftItemBean> rank;
  /**
   * The offset to send with the next page request. The request listener copies it into the
   * fragment.
   */
  public int offset;
  public int total_discount_amount;
  /**
   * Becomes the fragment's hasMore, which controls footer paging and automatic top-up requests.
   */
  public boolean more;
  public MyRankBean my;

  public RankGiftDataBean() {
  }

  protected RankGiftDataBean(Parcel in) {
    super(in);
    // The read order must match writeToParcel exactly: rank, offset, total_discount_amount, more
    // as one byte, then my.
    rank = in.createTypedArrayList(RankGiftItemBean.CREATOR);
    offset = in.readInt();
    total_discount_amount = in.readInt();
    more = in.readByte() != 0;
    my = in.readParcelable(MyRankBean.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "RankDataBean{" +
        "rank=" + rank +
        ", offset=" + offset +
        ", total_discount_amount=" + total_discount_amount +
        ", more=" + more +
        ", my=" + my +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeTypedList(rank);
    dest.writeInt(this.offset);
    dest.writeInt(this.total_discount_amount);
    dest.writeByte(this.more ? (byte) 1 : (byte) 0);
    dest.writeParcelable(this.my, 0);
  }

  public static final Parcelable.Creator<RankGiftDataBean> CREATOR = new RankGiftDataBeanCreator();
}
