/*
 * Holds one feed post as parsed from JSON (field names plus the @SerializedName keys) and carries
 * it between Android components as a Parcelable. Most string flags use "Y" for true and are read
 * case-insensitively by the is... helpers, so null or any other value means false. A forwarded
 * post keeps the original as a FocusInfo in origin, whose own feed is again a FeedInfo, so
 * parcelling recurses through that chain. getPictureList lazily combines the comma-separated image
 * string with size data parsed from the raw extend JSON and caches the result as a list of
 * PictureBean. writeToParcel and the Parcel constructor must keep exactly the same field order and
 * types.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.bralefen.sdk.hjbase.network.parser.JsonUtils;
import com.bralefen.sdk.liveinteract.secretlive.bean.PrivacyInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedInfo implements Parcelable {

    /**
     * Values of originStatus; FocusInfo.isOriginDeleted compares the real feed's originStatus
     * against ORIGIN_STATUS_DELETE.
     */
    public static final int ORIGIN_STATUS_NORMAL = 1;
    public static final int ORIGIN_STATUS_DELETE = 2;

    public static final int REPLAY_STATUS_LIVE = 0;
    public static final int REPLAY_STATUS_NORMAL = 1;
    public static final int REPLAY_STATUS_PREPARING = 2;
    public static final int REPLAY_STATUS_FAILED = 3;
    public static final int REPLAY_STATUS_LIVE_CUT = 4;
    public static final int REPLAY_STATUS_DELETE = 5;

    public static final int MODE_VIDEO = 1;
    public static final int MODE_RECORDE_VIDEO = 2;
    public static final int MODE_MV = 3;

    /**
     * pointType starts at POINTTYPE_NEWLOCAL through its initializer at the end of the class.
     */
    public static final int POINTTYPE_NEWLOCAL = 1;
    public static final int POINTTYPE_QIANRENQIANMIAN = 2;
    public static final int POINTTYPE_UNKONW = 3;
    public static final int POINTTYPE_CITY = 4;

    public String relateid;
    public String title;
    public String sn;
    public String image;
    /**
     * Cached result of getPictureList, which may also arrive filled from JSON or a parcel; a
     * non-empty list here is returned as is, and image is not consulted.
     */
    public List<PictureBean> pictureList;
    public String subtitle;
    public String subtitle_index;
    public String publishtime;
    public int praises;//点赞数
    public int replies;//评论数
    public int reposts;//转发
    public int watches;// 已经有观看了
    public long reward;
    public String device;
    public String network;
    /**
     * Raw JSON text that getExtendBean parses into an ExtendBean on each call; it is a separate
     * field from _extends, which holds an already parsed object.
     */
    public String extend;
    /**
     * Gson maps the JSON key extends to this field because extends is a Java keyword and cannot be
     * used as a field name.
     */
    @SerializedName("extends")
    public ExtendBean _extends;
    public long duration;//直播的视频时长
    public List<String> tags;
    public List<String> labels;
    public int height;
    public int width;
    public int replay_status;
    public float distance;
    public int small_videos;
    @SerializedName("origin_status")
    public int originStatus;
    public String m3u8;
    public String mp4;
    public String location;
    public String share_redpacket;//是否可以领取红包
    public RedPacketInfo redpacket_info;


    public String pic_hot_0;
    public String pic_hot_1;
    public String pic_fresh_0;
    public String pic_fresh_1;

    public String is_link;
    public String paused;
    public boolean isnew;
    public boolean ishot;

    public boolean favorited;

    public String is_song;//"Y"表示有唱歌记录
    public String is_faceu;//"Y"表示使用了faceu特效
    public String is_privacy;//“Y”表示是指定好友评价
    public PrivacyInfo privacy_info;
    /**
     * True for "Y" in any letter case; null or any other value gives false.
     */
    public boolean isPrivacy() {
        return "Y".equalsIgnoreCase(is_privacy);
    }
    /**
     * Stores "N" rather than null for false, so is_privacy is never null after this call.
     */
    public void setPrivacy(boolean is) {
        if (is) {
            is_privacy = "Y";
        } else {
            is_privacy = "N";
        }
    }


    /**
     * Parses extend again on every call, with no caching. Returns null when extend is null or
     * empty, or when JsonUtils throws either of the two reflection exceptions caught here; in that
     * case the stack trace is printed first.
     */
    public ExtendBean getExtendBean() {
        if (!TextUtils.isEmpty(extend)) {
            try {
                return JsonUtils.fromJson(ExtendBean.class, extend);
            } catch (java.lang.IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public MVBean mv;

    /**
     * Set when this post is a forward. The FocusInfo getReal... methods follow it only when the
     * outer entry's type is TYPE_FORWARD.
     */
    public FocusInfo origin;//转发的内容

    /**
     * Checks only whether origin is present, unlike FocusInfo.isForward, which checks the entry
     * type.
     */
    public boolean isZhuanfa() {
        return origin != null;
    }

    public boolean isPause() {
        return !TextUtils.isEmpty(paused) && "Y".equalsIgnoreCase(paused);
    }
    public boolean isLink() {
        return "Y".equalsIgnoreCase(is_link);
    }
    public boolean isFaceU() {
        return "Y".equalsIgnoreCase(is_faceu);
    }
    public boolean isSong() {
        return "Y".equalsIgnoreCase(is_song);
    }
    public boolean isRedPacket() {
        return "Y".equalsIgnoreCase(share_redpacket);
    }
    public String is_vr;
    public boolean isVR() {
        return "Y".equalsIgnoreCase(is_vr);
    }
    public String vr_schema;
    /**
     * True when vr_schema contains the substring vr_shuidi anywhere; a null or empty schema gives
     * false.
     */
    public boolean isShuiDi() {
        return !TextUtils.isEmpty(vr_schema) && vr_schema.indexOf("vr_shuidi") != -1;
    }
    public String vr_type;
    public String ratio;

    /**
     * Lazily builds and caches pictureList from image and the size list in the parsed extend JSON.
     * An existing non-empty list always wins. An empty list is treated like null and rebuilt.
     */
    public List<PictureBean> getPictureList() {
        if (pictureList != null && pictureList.size() > 0) {
            return pictureList;
        }

        if (!TextUtils.isEmpty(image)) {
            // Single image: width and height come from the first extend size entry if there is
            // one, otherwise from this post's own width and height fields.
            if (!image.contains(",")) {
                PictureBean bean = new PictureBean();
                bean.image = image;
                bean.size = new SizeBean();
                ExtendBean bean2 = getExtendBean();
                if (bean2 != null && bean2.size != null && bean2.size.size() > 0) {
                    bean.size.width = bean2.size.get(0).width;
                    bean.size.height = bean2.size.get(0).height;
                } else {
                    bean.size.width = width;
                    bean.size.height = height;
                }
                // The new list is stored on the object, so later calls return it through the first
                // branch.
                pictureList = new ArrayList<>();
                pictureList.add(bean);
            } else {
                // Several images: for example, image "a.jpg,b.jpg" with two extend sizes gives two
                // PictureBean objects, each taking the SizeBean at the same index. If the counts
                // differ or extend yields no sizes, pictureList is left unchanged, and the method
                // returns the null or empty list it already held.
                String images[] = image.split(",");
                ExtendBean bean2 = getExtendBean();
                if (images != null && images.length > 0 && bean2 != null && bean2.size != null && images.length == bean2.size.size()) {
                    pictureList = new ArrayList<>();
                    for (int i = 0; i < images.length; i++) {
                        PictureBean bean = new PictureBean();
                        bean.image = images[i];
                        bean.size = bean2.size.get(i);
                        pictureList.add(bean);
                    }
                }
            }
        }

        return pictureList;
    }

    @Override
    public String toString(){
        StringBuilder sb=new StringBuilder();
        sb.append("FeedInfo{");
        sb.append("relateid='").append(relateid).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", image='").append(image).append('\'');
        sb.append(", praises=").append(praises);
        sb.append(", watches=").append(watches);
        sb.append(", reposts=").append(reposts);
        sb.append(", replies=").append(replies);
        sb.append(", publishtime='").append(publishtime).append('\'');
        sb.append(", location='").append(location).append('\'');
        sb.append(", _extends=").append(_extends);
        sb.append(", extend='").append(extend).append('\'');
        sb.append(", favorited=").append(favorited);
        sb.append(", device='").append(device).append('\'');
        sb.append(", network='").append(network).append('\'');
        sb.append(", sn='").append(sn).append('\'');
        sb.append(", m3u8='").append(m3u8).append('\'');
        sb.append(", subtitle='").append(subtitle).append('\'');
        sb.append(", subtitle_index='").append(subtitle_index).append('\'');
        sb.append(", duration=").append(duration);
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", mp4='").append(mp4).append('\'');
        sb.append(", ratio='").append(ratio).append('\'');
        sb.append(", paused='").append(paused).append('\'');
        sb.append(", reward=").append(reward);
        sb.append(", is_vr='").append(is_vr).append('\'');
        sb.append(", vr_schema='").append(vr_schema).append('\'');
        sb.append(", vr_type='").append(vr_type).append('\'');
        sb.append(", is_privacy='").append(is_privacy).append('\'');
        sb.append(", privacy_info=").append(privacy_info);
        sb.append(", is_faceu='").append(is_faceu).append('\'');
        sb.append(", is_link='").append(is_link).append('\'');
        sb.append(", is_song='").append(is_song).append('\'');
        sb.append(", origin=").append(origin);
        sb.append(", small_videos=").append(small_videos);
        sb.append(", originStatus=").append(originStatus);
        sb.append(", pictureList=").append(pictureList);
        sb.append(", tags=").append(tags);
        sb.append(", labels=").append(labels);
        sb.append(", isnew=").append(isnew);
        sb.append(", ishot=").append(ishot);
        sb.append(", pic_fresh_0='").append(pic_fresh_0).append('\'');
        sb.append(", pic_fresh_1='").append(pic_fresh_1).append('\'');
        sb.append(", pic_hot_0='").append(pic_hot_0).append('\'');
        sb.append(", pic_hot_1='").append(pic_hot_1).append('\'');
        sb.append(", replay_status=").append(replay_status);
        sb.append(", share_redpacket='").append(share_redpacket).append('\'');
        sb.append(", redpacket_info=").append(redpacket_info);
        sb.append(", mode=").append(mode);
        sb.append(", mv=").append(mv);
        sb.append(", distance=").append(distance);
        sb.append(", pointType=").append(pointType);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Leaves every field at its default except pointType, which starts at POINTTYPE_NEWLOCAL.
     */
    public FeedInfo() {}


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.relateid);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeInt(this.praises);
        dest.writeInt(this.watches);
        dest.writeInt(this.reposts);
        dest.writeInt(this.replies);
        dest.writeString(this.publishtime);
        dest.writeString(this.location);
        // writeParcelable accepts null, so an absent _extends, privacy_info, origin,
        // redpacket_info or mv comes back as null.
        dest.writeParcelable(this._extends, flags);
        dest.writeString(this.extend);
        dest.writeByte(this.favorited ? (byte) 1 : (byte) 0);
        dest.writeString(this.device);
        dest.writeString(this.network);
        dest.writeString(this.sn);
        dest.writeString(this.m3u8);
        dest.writeString(this.subtitle);
        dest.writeString(this.subtitle_index);
        dest.writeLong(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mp4);
        dest.writeString(this.ratio);
        dest.writeString(this.paused);
        dest.writeLong(this.reward);
        dest.writeString(this.is_vr);
        dest.writeString(this.vr_schema);
        dest.writeString(this.vr_type);
        dest.writeString(this.is_privacy);
        dest.writeParcelable(this.privacy_info, flags);
        dest.writeString(this.is_faceu);
        dest.writeString(this.is_link);
        dest.writeString(this.is_song);
        // For a forward, this recurses into the original FocusInfo and its FeedInfo.
        dest.writeParcelable(this.origin, flags);
        dest.writeInt(this.small_videos);
        dest.writeInt(this.originStatus);
        // writeTypedList accepts a null list, and createTypedArrayList reads it back as null.
        dest.writeTypedList(this.pictureList);
        dest.writeStringList(this.tags);
        dest.writeStringList(this.labels);
        dest.writeByte(this.isnew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ishot ? (byte) 1 : (byte) 0);
        dest.writeString(this.pic_fresh_0);
        dest.writeString(this.pic_fresh_1);
        dest.writeString(this.pic_hot_0);
        dest.writeString(this.pic_hot_1);
        dest.writeInt(this.replay_status);
        dest.writeString(this.share_redpacket);
        dest.writeParcelable(this.redpacket_info, flags);
        dest.writeInt(this.mode);
        dest.writeParcelable(this.mv, flags);
        dest.writeFloat(this.distance);
        dest.writeInt(this.pointType);
    }

    /**
     * Reads in exactly the writeToParcel order; any byte other than 0 means true.
     */
    protected FeedInfo(Parcel in) {
        this.relateid = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.praises = in.readInt();
        this.watches = in.readInt();
        this.reposts = in.readInt();
        this.replies = in.readInt();
        this.publishtime = in.readString();
        this.location = in.readString();
        // Each nested object is read with its own class's loader so the Parcel can find its
        // CREATOR by class name.
        this._extends = in.readParcelable(ExtendBean.class.getClassLoader());
        this.extend = in.readString();
        this.favorited = in.readByte() != 0;
        this.device = in.readString();
        this.network = in.readString();
        this.sn = in.readString();
        this.m3u8 = in.readString();
        this.subtitle = in.readString();
        this.subtitle_index = in.readString();
        this.duration = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mp4 = in.readString();
        this.ratio = in.readString();
        this.paused = in.readString();
        this.reward = in.readLong();
        this.is_vr = in.readString();
        this.vr_schema = in.readString();
        this.vr_type = in.readString();
        this.is_privacy = in.readString();
        this.privacy_info = in.readParcelable(PrivacyInfo.class.getClassLoader());
        this.is_faceu = in.readString();
        this.is_link = in.readString();
        this.is_song = in.readString();
        this.origin = in.readParcelable(FocusInfo.class.getClassLoader());
        this.small_videos = in.readInt();
        this.originStatus = in.readInt();
        // Rebuilds pictureList through PictureBean.CREATOR, so a built list survives a parcel
        // round trip and getPictureList then returns it directly.
        this.pictureList = in.createTypedArrayList(PictureBean.CREATOR);
        this.tags = in.createStringArrayList();
        this.labels = in.createStringArrayList();
        this.isnew = in.readByte() != 0;
        this.ishot = in.readByte() != 0;
        this.pic_fresh_0 = in.readString();
        this.pic_fresh_1 = in.readString();
        this.pic_hot_0 = in.readString();
        this.pic_hot_1 = in.readString();
        this.replay_status = in.readInt();
        this.share_redpacket = in.readString();
        this.redpacket_info = in.readParcelable(RedPacketInfo.class.getClassLoader());
        this.mode = in.readInt();
        this.mv = in.readParcelable(MVBean.class.getClassLoader());
        this.distance = in.readFloat();
        this.pointType = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name when it unparcels a FeedInfo.
     */
    public static final Creator<FeedInfo> CREATOR = new FeedInfoCreator();

    public int mode;
    /**
     * Starts at POINTTYPE_NEWLOCAL for objects made with the no-argument constructor; the Parcel
     * constructor overwrites it with the parcelled value.
     */
    public int pointType = POINTTYPE_NEWLOCAL;//筛选类型
}
