/*
 * Describes one video entry in a moment list and carries it through a Parcel. The entry holds
 * author and video ids, avatar and cover strings, a long record time and three int counters.
 */
package com.bralefen.sdk.liveplay.record.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MomentItemBean implements Parcelable {
    public String uid;//作者id ;
    public String videoid;//视频id ;
    public String avatar;//作者头像 ;
    public long recordtime;//录播发布时间 ;
    public String cover;//视频封面 ;
    public int watches;//视频观看人数 ;
    public int praises;//视频赞数  ;
    public int is_best;//是否精彩片段;

    public MomentItemBean() {
    }

    @Override
    public String toString() {
        return "MomentItemBean{" +
                "uid='" + uid + '\'' +
                ", videoid='" + videoid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", recordtime=" + recordtime +
                ", cover='" + cover + '\'' +
                ", watches=" + watches +
                ", praises=" + praises +
                ", is_best=" + is_best +
                '}';
    }

    /**
     * Reads in writeToParcel's exact order: three strings, the long recordtime, the cover string,
     * then three ints. Because the long sits between strings, moving it on one side only shifts
     * every field after it.
     */
    protected MomentItemBean(Parcel in) {
        this.uid = in.readString();
        this.videoid = in.readString();
        this.avatar = in.readString();
        this.recordtime = in.readLong();
        this.cover = in.readString();
        this.watches = in.readInt();
        this.praises = in.readInt();
        this.is_best = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(videoid);
        dest.writeString(avatar);
        dest.writeLong(recordtime);
        dest.writeString(cover);
        dest.writeInt(watches);
        dest.writeInt(praises);
        dest.writeInt(is_best);
    }

    public static final Creator<MomentItemBean> CREATOR = new MomentItemBeanCreator();
}
