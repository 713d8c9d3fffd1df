/*
 * Holds one page of moment data (a head, a list of items and a tail, plus the paging offset and
 * more flag) and carries it through a Parcel. The Parcel constructor and writeToParcel must keep
 * the same field order after the BaseBean part, or every later read is misaligned.
 */
package com.bralefen.sdk.liveplay.record.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.ArrayList;

public class MomentBean extends BaseBean {
    public String offset;//加载全部偏移值 ;
    public int more = 0;//是否还有更多tab  1还有、 0或其他则没有;
    public MomentHeadBean head;
    public ArrayList<MomentItemBean> list;
    public MomentFootBean tail;

    public MomentBean() {
    }

    @Override
    public String toString() {
        return "MomentBean{" +
                "head=" + head +
                ", list=" + list +
                ", tail=" + tail +
                '}';
    }

    protected MomentBean(Parcel in) {
        super(in);
        this.head = in.readParcelable(MomentHeadBean.class.getClassLoader());
        // Pairs with writeTypedList below and builds each element through MomentItemBean.CREATOR;
        // a null list written there is read back as null.
        this.list = in.createTypedArrayList(MomentItemBean.CREATOR);
        this.tail = in.readParcelable(MomentFootBean.class.getClassLoader());
        this.offset = in.readString();
        this.more = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.head, flags);
        dest.writeTypedList(list);
        dest.writeParcelable(this.tail, flags);
        dest.writeString(offset);
        dest.writeInt(more);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MomentBean> CREATOR = new MomentBeanCreator();
}
