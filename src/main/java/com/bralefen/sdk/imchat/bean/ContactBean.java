/*
 * Chat contact record: profile data, verification details, relationship flags and conversation
 * summary fields. convertJson2Contact builds one from a server JSON string and stamps owner with
 * the current user id. The Parcel constructor rebuilds one from a Parcel, and other fields are set
 * through plain setters. The Parcel constructor and writeToParcel must handle all fields in the
 * same order, with each boolean stored as a byte that is 1 for true and 0 for false.
 */
package com.bralefen.sdk.imchat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.utils.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactBean implements Parcelable {

    /**
     * Android looks up this public static field by name when it unparcels a ContactBean.
     */
    public static final Creator<ContactBean> CREATOR = new ContactBeanCreator();

    /**
     * convertJson2Contact never sets id, so it stays 0 unless setId or a Parcel supplies it.
     */
    protected int id;

    protected String userid;
    protected String nickname;
    protected String avatar;
    protected boolean verified;
    protected int status;
    protected String error;
    protected boolean official;
    protected String credentials;
    protected int type;
    protected String realname;
    protected long exp;
    protected int level;
    protected boolean followed;

    /**
     * Filled by convertJson2Contact with whatever UserUtils.getUserId() returns at conversion
     * time.
     */
    protected String owner;

    protected boolean isFriend;
    protected boolean blocked;

    /**
     * replied, blocked and the conversation fields from pinyin to msgid are not read from JSON;
     * they come only from setters or a Parcel.
     */
    protected boolean replied;

    protected String pinyin;
    protected String firstchar;

    protected long datetime;
    protected String snippet;
    protected long unreadCount;
    protected long msgCount;
    protected String other;

    /**
     * Starts at 1 rather than 0 for both the no-arg constructor and the JSON path; only a Parcel
     * or setLatestStatus changes it.
     */
    protected int latestStatus = 1;

    protected int msgid;

    public ContactBean() {
    }

    /**
     * Every boolean is read as a byte, and any nonzero byte counts as true. Change this order only
     * together with writeToParcel.
     */
    protected ContactBean(Parcel in) {
        id = in.readInt();
        userid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        verified = in.readByte() != 0;
        status = in.readInt();
        error = in.readString();
        official = in.readByte() != 0;
        credentials = in.readString();
        type = in.readInt();
        realname = in.readString();
        exp = in.readLong();
        level = in.readInt();
        followed = in.readByte() != 0;
        owner = in.readString();

        isFriend = in.readByte() != 0;
        blocked = in.readByte() != 0;
        replied = in.readByte() != 0;

        pinyin = in.readString();
        firstchar = in.readString();
        datetime = in.readLong();
        snippet = in.readString();
        unreadCount = in.readLong();
        msgCount = in.readLong();
        other = in.readString();
        latestStatus = in.readInt();
        msgid = in.readInt();
    }

    /**
     * Returns null for a null or empty string, for text that is not a JSON object, and when any
     * required key is missing or of the wrong type. Required keys are userid, nickname, avatar,
     * verified, exp, level and the object verifiedinfo with type, status, error, official,
     * credentials and realname.
     */
    public static ContactBean convertJson2Contact(String json) {
        ContactBean user = null;
        if (!TextUtils.isEmpty(json)) {
            user = new ContactBean();
            try {
                JSONObject jsonObject = new JSONObject(json);
                user.setUserid(jsonObject.getString("userid"));
                String nickname = jsonObject.getString("nickname");
                user.setNickname(nickname);
                user.setAvatar(jsonObject.getString("avatar"));
                user.setVerified(jsonObject.getBoolean("verified"));

                // verifiedinfo must be a nested JSON object, or getJSONObject throws and the whole
                // contact is dropped.
                JSONObject veriInfo = jsonObject.getJSONObject("verifiedinfo");
                user.setType(veriInfo.getInt("type"));
                user.setStatus(veriInfo.getInt("status"));
                user.setError(veriInfo.getString("error"));
                user.setOfficial(veriInfo.getBoolean("official"));
                user.setCredentials(veriInfo.getString("credentials"));
                user.setType(veriInfo.getInt("type"));
                String realname = veriInfo.getString("realname");
                // An empty realname falls back to the nickname; for example realname "" with
                // nickname "Ann" stores "Ann".
                user.setRealname(TextUtils.isEmpty(realname) ? nickname : realname);

                user.setExp(jsonObject.getInt("exp"));
                user.setLevel(jsonObject.getInt("level"));
                // followed is changed only when the key exists; optBoolean gives false for a value
                // that cannot be read as a boolean.
                if (jsonObject.has("followed")) {
                    user.setFollowed(jsonObject.optBoolean("followed"));
                }
                // A true isfriends forces followed to true even if the JSON says false; for
                // example {"followed":false,"isfriends":true} ends with followed true. A false
                // isfriends leaves followed as it was.
                if (jsonObject.has("isfriends")) {
                    user.setIsFriend(jsonObject.optBoolean("isfriends"));
                    if (user.isFriend()) {
                        user.setFollowed(true);
                    }
                }
                // owner reflects the user id at conversion time, not when the contact is later
                // used.
                user.setOwner(UserUtils.getUserId());
            } catch (JSONException e) {
                user = null;
            }
        }
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write the same fields in the same order as the Parcel constructor reads them.
        dest.writeInt(id);
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        // Booleans go out as 1 or 0 bytes, matching the nonzero test on read.
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(error);
        dest.writeByte((byte) (official ? 1 : 0));
        dest.writeString(credentials);
        dest.writeInt(type);
        dest.writeString(realname);
        dest.writeLong(exp);
        dest.writeInt(level);
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeString(owner);
        dest.writeByte((byte) (isFriend ? 1 : 0));
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (replied ? 1 : 0));
        dest.writeString(pinyin);
        dest.writeString(firstchar);
        dest.writeLong(datetime);
        dest.writeString(snippet);
        dest.writeLong(unreadCount);
        dest.writeLong(msgCount);
        dest.writeString(other);
        dest.writeInt(latestStatus);
        dest.writeInt(msgid);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCredentials() {
        return credentials;
    }

    public long getDatetime() {
        return datetime;
    }

    public String getError() {
        return error;
    }

    public long getExp() {
        return exp;
    }

    public String getFirstchar() {
        return firstchar;
    }

    public int getId() {
        return id;
    }

    public int getLatestStatus() {
        return latestStatus;
    }

    public int getLevel() {
        return level;
    }

    public long getMsgCount() {
        return msgCount;
    }

    public int getMsgid() {
        return msgid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOther() {
        return other;
    }

    public String getOwner() {
        return owner;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRealname() {
        return realname;
    }

    public String getSnippet() {
        return snippet;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public boolean isOfficial() {
        return official;
    }

    public boolean isReplied() {
        return replied;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public void setFirstchar(String firstchar) {
        this.firstchar = firstchar;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setLatestStatus(int latestStatus) {
        this.latestStatus = latestStatus;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMsgCount(long msgCount) {
        this.msgCount = msgCount;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Prefers realname, then nickname, with each "\n" removed, and returns "" when both are null
     * or empty. For example, realname null and nickname "A\nB" gives "AB". Carriage returns are
     * left in place.
     */
    public String getVerifiedName() {
        String verifiedName = "";
        if (!TextUtils.isEmpty(realname)) {
            verifiedName = realname.replace("\n", "");
        } else if (!TextUtils.isEmpty(nickname)) {
            verifiedName = nickname.replace("\n", "");
        }
        return verifiedName;
    }

    /**
     * Returns the same type field as getType.
     */
    public int getVerifiedType() {
        return type;
    }

    @Override
    public String toString() {
        return "ContactBean{" +
                "id=" + id +
                ", userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", verified=" + verified +
                ", status=" + status +
                ", error='" + error + '\'' +
                ", official=" + official +
                ", credentials='" + credentials + '\'' +
                ", type=" + type +
                ", realname='" + realname + '\'' +
                ", exp=" + exp +
                ", level=" + level +
                ", followed=" + followed +
                ", owner='" + owner + '\'' +
                ", isFriend=" + isFriend +
                ", blocked=" + blocked +
                ", replied=" + replied +
                ", pinyin='" + pinyin + '\'' +
                ", firstchar='" + firstchar + '\'' +
                ", datetime=" + datetime +
                ", snippet='" + snippet + '\'' +
                ", unreadCount=" + unreadCount +
                ", msgCount=" + msgCount +
                ", other='" + other + '\'' +
                ", latestStatus=" + latestStatus +
                ", msgid=" + msgid +
                '}';
    }
}
