/*
 * Wraps one entry of a feed list: its type, author, reposter, relay data, replies and the FeedInfo
 * that holds the content. When type is TYPE_FORWARD and feed.origin is set, the getReal... methods
 * switch to the forwarded original, so callers can treat forwards and plain posts the same way;
 * those methods and isOriginDeleted require feed to be non-null. Static helpers remove or report
 * duplicate entries by author uid or by feed relateid. Other helpers decide which bottom UI pieces
 * to show and build a Bundle for opening the content. Only some fields are parcelled, and they
 * follow the BaseBean part.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FocusInfo extends BaseBean {

    /**
     * Values of type; only TYPE_FORWARD makes the getReal... methods switch to feed.origin.
     */
    public static final int TYPE_UNKNWON = -1;
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_REPLAY = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_FORWARD = 5;

    public int type;//feeds内容类型，1表示直播，2表示回放，3表示图文
    public String creatime;
    public boolean reposted;

    public AuthorBean author;// 发布的人
    public RepostorInfo repostor;//谁转播了内容。
    public FeedInfo feed;
    public Relay relay;
    public List<ReplyBean> replies;//评论

    public int positionInList;

    public boolean displaySchool = false;

    /**
     * Read by schoolCanJump as the last condition.
     */
    public boolean jumpSchool = true;
    public boolean jumpLocation = true;

    public String score;

    public String displayPlace;

    /**
     * Returns the forwarded original's author only when feed.origin is set and this entry's type
     * is TYPE_FORWARD. If origin is set but the type is not a forward, this entry's own author is
     * returned.
     */
    public AuthorBean getRealAuthor() {
        if (feed.origin == null) {
            return author;
        } else {
            if (isForward()) {
                return feed.origin.author;
            } else {
                return author;
            }
        }
    }

    /**
     * Follows the same rule as getRealAuthor and returns the original's feed, which may itself be
     * null.
     */
    public FeedInfo getRealFeed() {
        if (feed.origin == null) {
            return feed;
        } else {
            if (isForward()) {
                return feed.origin.feed;
            } else {
                return feed;
            }
        }
    }

    /**
     * Reads origin.feed.image directly, so for a forward origin.feed must be non-null.
     */
    public String getRealImage() {
        if (feed.origin == null) {
            return feed.image;
        } else {
            if (isForward()) {
                return feed.origin.feed.image;
            } else {
                return feed.image;
            }
        }
    }

    /**
     * For a forward this is the original's type; for example, TYPE_IMAGE for a forwarded picture
     * post. showAction relies on this.
     */
    public int getRealType() {
        if (feed.origin == null) {
            return type;
        } else {
            if (isForward()) {
                return feed.origin.type;
            } else {
                return type;
            }
        }
    }

    /**
     * Returns this entry unless it is a forward with origin set, in which case it returns the
     * original.
     */
    public FocusInfo getRealFocusInfo() {
        if (feed.origin != null ) {
            if (isForward()) {
                return feed.origin;
            } else {
                return this;
            }
        } else {
            return this;
        }
    }

    public boolean isForward() {
        return type == TYPE_FORWARD;
    }

    /**
     * Checks the real feed, so for a forward it reports whether the original has originStatus
     * ORIGIN_STATUS_DELETE.
     */
    public boolean isOriginDeleted() {
        return getRealFeed() != null && getRealFeed().originStatus == FeedInfo.ORIGIN_STATUS_DELETE ;
    }

    /**
     * 过滤重复的用户名
     */
    public static void filterRedundantAuthor(List<FocusInfo> infoList) {
        if (infoList == null) {
            return;
        }
        Iterator it = infoList.iterator();
        // Only key presence matters: the shared value ob is non-null, so get returns null only for
        // a uid not seen before.
        HashMap<String, Object> map = new HashMap<>(infoList.size());
        Object ob = new Object();
        while (it.hasNext()) {
            FocusInfo focusInfo = (FocusInfo) it.next();
            if (focusInfo.author == null) {
                continue;
            }
            String uid = focusInfo.author.getUid();
            if (map.get(uid) == null) {
                map.put(uid, ob);
            } else {
                it.remove();
            }
        }

    }

    /**
     * Prefers feed._extends.school. If that is empty, it falls back to the author's vs_school, and
     * if the author's isShowSchool is false it returns SCHOOL_CLASSIFY instead. A null feed gives
     * an empty string. For example, an empty extends school, a set vs_school and isShowSchool
     * false give SCHOOL_CLASSIFY.
     */
    public String getSchoolName() {
        String schoolName = "";
        boolean jump = true;
        if (feed != null) {
            if (feed._extends != null) {
                schoolName = feed._extends.school;
            }

            if (TextUtils.isEmpty(schoolName) && author != null) {
                schoolName = author.vs_school;
                jump = author.isShowSchool();
            }

            if (!jump) {
                schoolName = SCHOOL_CLASSIFY;
            }
        }

        return schoolName;
    }

    /**
     * Placeholder that getSchoolName returns for a hidden school; schoolCanJump returns false for
     * it.
     */
    public static final String SCHOOL_CLASSIFY = "保密";

    /**
     * True only when getSchoolName gives a non-empty name other than SCHOOL_CLASSIFY and
     * jumpSchool is set.
     */
    public boolean schoolCanJump() {
        String schoolName = getSchoolName();
        return !TextUtils.isEmpty(schoolName) && !SCHOOL_CLASSIFY.equals(schoolName) && jumpSchool;
    }

    /**
     * TYPE_FORWARD, TYPE_UNKNWON and any unlisted value all map to none.
     */
    public static String typeNameOf(int tp) {
        switch (tp) {
            case TYPE_LIVE:
                return "live";
            case TYPE_IMAGE:
                return "image";
            case TYPE_VIDEO:
                return "video";
            case TYPE_REPLAY:
                return "replay";
        }
        return "none";
    }

    /**
     * Uses the real type, so a forward of an image or video post also shows actions.
     */
    public boolean showAction() {
        switch (getRealType()) {
            case FocusInfo.TYPE_IMAGE:
            case FocusInfo.TYPE_VIDEO:
                return true;
            default:
                return false;
        }
    }

    /**
     * Always false, so showBottom depends only on showDelete and showAction.
     */
    public boolean showInfo() {
        return false;
    }

    public boolean showBottom(String curUid) {
        if (showInfo() || showDelete(curUid) || showAction()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks this entry's own type, not the real one. It returns false for live entries and
     * whenever setShowDelete(true) has not been called. Otherwise it is true only when the
     * author's uid equals curUid, and a null curUid gives false.
     */
    public boolean showDelete(String curUid) {
        if (type == TYPE_LIVE || !showDelete) {
            return false;
        } else {
            if (author != null && author.uid != null
                    && author.uid.equals(curUid)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Compares uids with null checks; any null gives false.
     */
    public boolean isHis(String uid) {
        if (uid != null && author != null && author.uid != null) {
            return uid.equals(author.uid);
        } else {
            return false;
        }
    }

    /**
     * 移除相同relateid的资源
     * @param infos
     */
    public void filterRedundancy(java.util.List<FocusInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return;
        }
        try {
            List<FocusInfo> infoList = getRedundancy(infos);
            infos.removeAll(infoList);
        } catch (Exception e) {
        }
    }

    /**
     * 返回relateid重复出现的条目
     * @param feeds
     * @return
     */
    public static List<FocusInfo> getRedundancy(List<FocusInfo> feeds) {
        if (feeds == null) {
            return null;
        }
        try {
            Object v = new Object();
            List<FocusInfo> notes = new ArrayList<>();
            HashMap<String, Object> map = new HashMap<>();

            for (FocusInfo info : feeds) {
                if (info.feed == null || info.feed.relateid == null) {
                    continue;
                }
                if (map.containsKey(info.feed.relateid)) {
                    notes.add(info);
                } else {
                    map.put(info.feed.relateid, v);
                }
            }
            return notes;
        } catch (Exception e) {
        }

        return new ArrayList<>();
    }

    /**
     * Works like getRedundancy, but only TYPE_LIVE and TYPE_REPLAY entries take part; other types
     * are neither recorded nor returned. feed is read without a null check here, so a null feed on
     * such an entry throws inside the try, and the catch then returns an empty list instead of
     * partial results.
     */
    public static List<FocusInfo> getRedundancyTopic(List<FocusInfo> feeds) {
        if (feeds == null) {
            return null;
        }
        try {
            Object v = new Object();
            List<FocusInfo> notes = new ArrayList<>();

            HashMap<String, Object> map = new HashMap<>();

            for (FocusInfo info : feeds) {
                if (info.type != FocusInfo.TYPE_LIVE && info.type != FocusInfo.TYPE_REPLAY) {
                    continue;
                }
                if (map.containsKey(info.feed.relateid)) {
                    notes.add(info);
                } else {
                    map.put(info.feed.relateid, v);
                }
            }
            return notes;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Builds the arguments for opening this entry from its own type and feed, not the real ones.
     * relateid goes under both liveId and replayId. channel and usign are added only when relay is
     * set.
     */
    public Bundle getContentBundle() {
        Bundle data = new Bundle();
        data.putInt("type", type);
        if (feed != null) {
            data.putString("sn", feed.sn);
            data.putString("background",feed.image);
            data.putString("liveId", feed.relateid);
            data.putString("replayId", feed.relateid);
            data.putBoolean("is_privacy", feed.isPrivacy());
        }
        if (relay != null) {
            data.putString("channel", relay.channel);
            data.putString("usign", relay.usign);
        }
        return data;
    }

    /**
     * Defaults to false, which keeps showDelete(String) returning false until setShowDelete(true)
     * is called.
     */
    private boolean showDelete = false;

    public boolean getShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("FocusInfo{");
        sb.append("type=").append(type);
        sb.append(", creatime='").append(creatime).append('\'');
        sb.append(", reposted=").append(reposted);
        sb.append(", author=").append(author);
        sb.append(", repostor=").append(repostor);
        sb.append(", feed=").append(feed);
        sb.append(", replies=").append(replies);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeString(this.creatime);
        dest.writeByte(this.reposted ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.author, 0);
        dest.writeParcelable(this.repostor, 0);
        // The nested FeedInfo may carry its own origin FocusInfo, so a forward is parcelled
        // recursively.
        dest.writeParcelable(this.feed, 0);
        dest.writeTypedList(this.replies);
    }

    public FocusInfo() {
    }

    protected FocusInfo(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.creatime = in.readString();
        this.reposted = in.readByte() != 0;
        this.author = in.readParcelable(AuthorBean.class.getClassLoader());
        this.repostor = in.readParcelable(RepostorInfo.class.getClassLoader());
        this.feed = in.readParcelable(FeedInfo.class.getClassLoader());
        this.replies = in.createTypedArrayList(ReplyBean.CREATOR);
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling; FocusData also reads its
     * feeds list through it.
     */
    public static final Parcelable.Creator<FocusInfo> CREATOR = new FocusInfoCreator();
}
