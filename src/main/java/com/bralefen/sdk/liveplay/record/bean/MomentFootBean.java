/*
 * Carries the three totals shown under a moment and moves them through a Parcel as three ints.
 */
package com.bralefen.sdk.liveplay.record.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MomentFootBean  implements Parcelable {
    public int watches;//总观看人数;
    public int praises;//总赞数 ;
    public int duration;//视频时长 ;

    public MomentFootBean() {
    }

    @Override
    public String toString() {
        return "MomentFootBean{" +
                "watches=" + watches +
                ", praises=" + praises +
                ", duration=" + duration +
                '}';
    }

    /**
     * Reads watches, praises and duration in the order writeToParcel writes them; changing the
     * order on only one side silently swaps the values.
     */
    protected MomentFootBean(Parcel in) {
        this.watches = in.readInt();
        this.praises = in.readInt();
        this.duration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.watches);
        dest.writeInt(this.praises);
        dest.writeInt(this.duration);
    }

    public static final Creator<MomentFootBean> CREATOR = new MomentFootBeanCreator();
}
