/*
 * Holds one user's profile, either received as data or built from the logged-in user, plus derived
 * getters for display: verification text, label, name and type, the student status and the tuhao
 * medal level. It is Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, after the BaseBean part, so any new field must be added to both at
 * the same position. Equality and identity go through getUid, which prefers uid and falls back to
 * userid.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthorBean extends BaseBean {

    /**
     * Values compared against verifiedinfo.type. getVerifiedType falls back to
     * VERIFIED_TYPE_STUDENT (10) for student-verified users without a positive type.
     */
    public static final int VERIFIED_TYPE_NONE = 0; // 无认证
    public static final int VERIFIED_TYPE_PERSONAL = 1; // 个人认证
    public static final int VERIFIED_TYPE_GROUP = 2; // 企业/媒体/政府 认证
    public static final int VERIFIED_TYPE_STUDENT = 10; // 学生认证
    /**
     * getUid returns this when it is non-empty and otherwise returns userid.
     */
    public String uid;
    public String userid;
    public String nickname;
    public String avatar;
    public String avatar_l;
    public String location;
    public boolean followed;
    public String signature;
    public String source;
    public String gender;
    public String astro;
    public int feeds;
    public int lives;
    public int watches;
    public int praises;
    public int followings;
    public int followers;
    public boolean blocked;
    public boolean isnew;
    public String sign;
    public boolean verified;
    public VerifiedBean verifiedinfo;
    public String type;
    public String qrcode;
    public String token;
    public ProfilesBean profiles;
    public VerifiedResultBean verifiedresult;
    public boolean isYouke;
    public boolean haspass;
    public boolean bindmobile;
    public boolean needbind;
    public boolean weak;
    public long balance;
    public long rank;
    public int level;
    public long exp;

    public boolean notice;
    public String usign; // 主播的个性签名
    /**
     * getTuHaoMedal reads this list. A null list is written and read back as null by the
     * typed-list parcel calls.
     */
    public ArrayList<MedalBean> medal; // 勋章

    public int maixuRank;//麦序中的位置

    public boolean forbidden;//禁言状态

    public String fieldControlType;
    /**
     * isStudentVerified and getVerifiedType both test for the value 2.
     */
    public int vs_status; //学生认证状态，2表示认证成功
    public String vs_realname;
    public String vs_school;
    /**
     * isShowSchool returns false only for exactly "N"; null or any other value shows the school.
     */
    public String option_student;

    public boolean isCheck = false; // 标识：用于麦序界面，选中

    public boolean iscert = false;// 学生认证控制（true表示可以进行学生认证）
    public boolean isadult = true;// 成人版

    /**
     * Splits on a literal line feed and returns the first row, so "A\nB" gives "A". The length
     * check matters for input such as "\n", which splits into an empty array because trailing
     * empty strings are dropped.
     */
    public String getFirstRowDes() {
        String des = getVerifiedDes();
        String []result = des.split("\\n");
        if(result.length > 0){
            return result[0];
        }
        return "";
    }

    public boolean isStudentVerified() {
        return vs_status == 2;
    }

    /**
     * Only the first entry of kind "tuhao" is considered. If its medal text is not an integer, the
     * loop breaks and 0 is returned, so later tuhao entries are never tried.
     */
    public int getTuHaoMedal() {
        if (medal == null || medal.size() <= 0) {
            return 0;
        }

        for (MedalBean b : medal) {
            if (TextUtils.equals(b.kind, "tuhao")) {
                try {
                    return Integer.parseInt(b.medal);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
        }

        return 0;
    }

    /**
     * When no user is logged in, this returns a bean with every field at its default. The medal
     * list is created only for a tuhao level above 0 and otherwise stays null.
     */
    public static AuthorBean createFromUser() {
        AuthorBean a = new AuthorBean();

        if (UserUtils.isLogin()) {
            a.uid = UserUtils.getUserId();
            a.avatar = UserUtils.getUserAvatar();
            a.avatar_l = UserUtils.getUserAvatarL();
            a.nickname = UserUtils.getUserNickname();
            a.signature = UserUtils.getUserSignture();
            a.astro = UserUtils.getUserAstro();
            a.gender = UserUtils.getUserGender();
            a.location = UserUtils.getUserLocation();
            a.exp = UserUtils.getUserExp();
            a.level = UserUtils.getUserLevel();
            a.verified = UserUtils.getVerified();

            VerifiedBean verifiedBean = new VerifiedBean();
            verifiedBean.type = UserUtils.getVerifiedType();
            verifiedBean.realname = UserUtils.getUserVerifiedName();
            verifiedBean.credentials = UserUtils.getUserVerifiedDes();
            verifiedBean.official = UserUtils.isOfficial();
            a.verifiedinfo = verifiedBean;

            int medalTuHao = UserUtils.getUserTuHaoMedal();
            if (medalTuHao > 0) {
                ArrayList<MedalBean> medalBeans = new ArrayList<MedalBean>();
                MedalBean medal = new MedalBean();
                medal.kind = "tuhao";
                medal.medal = String.valueOf(medalTuHao);
                medalBeans.add(medal);
                a.medal = medalBeans;
            }

        }

        return a;
    }

    /**
     * Copies only the fields assigned below. The rest, such as userid, source, feeds, medal,
     * balance, level, exp and the vs_ fields, keep their defaults in the copy. verifiedinfo,
     * profiles and verifiedresult are shared with the original by reference.
     */
    public AuthorBean clone() {
        AuthorBean bean = new AuthorBean();
        bean.uid = uid;
        bean.nickname = nickname;
        bean.avatar = avatar;
        bean.avatar_l = avatar_l;
        bean.location = location;
        bean.followed = followed;
        bean.signature = signature;
        bean.gender = gender;
        bean.astro = astro;
        bean.lives = lives;
        bean.watches = watches;
        bean.praises = praises;
        bean.followings = followings;
        bean.followers = followers;
        bean.blocked = blocked;
        bean.isnew = isnew;
        bean.verified = verified;
        bean.verifiedinfo = verifiedinfo;
        bean.type = type;
        bean.token = token;
        bean.profiles = profiles;
        bean.verifiedresult = verifiedresult;
        bean.maixuRank = maixuRank;
        return bean;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AuthorBean other = (AuthorBean) o;

        return TextUtils.equals(getUid(), other.getUid());
    }

    /**
     * For example, uid "" with userid "42" gives "42", and both null gives null.
     */
    public String getUid() {
        return !TextUtils.isEmpty(uid) ? uid : userid;
    }


    /**
     * Prefers the verification credentials, then the signature. The result is never null, so
     * callers such as getFirstRowDes can split it directly.
     */
    public String getVerifiedDes() {
        final String verifiedDes = (verifiedinfo != null ? verifiedinfo.credentials : null);
        String des;
        if (!TextUtils.isEmpty(verifiedDes)) {
            des = verifiedDes;
        } else if (!TextUtils.isEmpty(signature)) {
            des = signature;
        } else {
            des = "";
        }

        return des;
    }

    /**
     * Returns only the first label, or "" when there is no verification info or the label list is
     * empty.
     */
    public String getVerifiedLabel() {
        List<String> labels = verifiedinfo != null ? verifiedinfo.label : null;
        return labels != null && labels.size() > 0 ? labels.get(0) : "";
    }

    /**
     * True only when the first label is non-empty; later labels are not checked.
     */
    public boolean isExistLable() {
        List<String> labels = verifiedinfo != null ? verifiedinfo.label : null;
        return labels != null && labels.size() > 0 ? !TextUtils.isEmpty(labels.get(0)) : false;
    }

    /**
     * Prefers the verified real name over the nickname and removes line feeds from whichever is
     * used, so "A\nB" becomes "AB".
     */
    public String getVerifiedName() {
        String name;
        if (verifiedinfo != null && !TextUtils.isEmpty(verifiedinfo.realname)) {
            name = verifiedinfo.realname.replace("\n", "");
        } else if (!TextUtils.isEmpty(nickname)) {
            name = nickname.replace("\n", "");
        } else {
            name = "";
        }

        return name;
    }

    /**
     * For a student-verified user (vs_status 2), a positive verifiedinfo.type wins, otherwise the
     * result is 10. For example, vs_status 2 with type 0 gives 10, while vs_status 1 with type 1
     * gives 1 and no verifiedinfo gives 0.
     */
    public int getVerifiedType() {
        int type;
        if(vs_status == 2){
            type = (verifiedinfo != null && verifiedinfo.type > 0) ? verifiedinfo.type : VERIFIED_TYPE_STUDENT;
        }else{
            type = verifiedinfo != null ? verifiedinfo.type : VERIFIED_TYPE_NONE;
        }
        return type;
    }

    public boolean isOfficial() {
        return verifiedinfo != null && verifiedinfo.official;
    }

    public boolean isShowSchool() {
        if(TextUtils.equals(option_student,"N")){
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "AuthorBean{" +
                "uid='" + uid + '\'' +
                ", userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatar_l='" + avatar_l + '\'' +
                ", location='" + location + '\'' +
                ", followed=" + followed +
                ", signature='" + signature + '\'' +
                ", source='" + source + '\'' +
                ", gender='" + gender + '\'' +
                ", astro='" + astro + '\'' +
                ", lives=" + lives +
                ", watches=" + watches +
                ", praises=" + praises +
                ", followings=" + followings +
                ", followers=" + followers +
                ", blocked=" + blocked +
                ", isnew=" + isnew +
                ", sign='" + sign + '\'' +
                ", verified=" + verified +
                ", verifiedinfo=" + verifiedinfo +
                ", type='" + type + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", token='" + token + '\'' +
                ", profiles=" + profiles +
                ", verifiedresult=" + verifiedresult +
                ", isYouke=" + isYouke +
                ", haspass=" + haspass +
                ", balance=" + balance +
                ", rank=" + rank +
                ", level=" + level +
                ", exp=" + exp +
                '}';
    }

    public AuthorBean() {
    }

    /**
     * Must read in the same order and with the same types as writeToParcel, starting with the
     * BaseBean part read by super.
     */
    protected AuthorBean(Parcel in) {
        super(in);
        uid = in.readString();
        userid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        avatar_l = in.readString();
        location = in.readString();
        followed = in.readByte() != 0;
        signature = in.readString();
        source = in.readString();
        gender = in.readString();
        astro = in.readString();
        feeds = in.readInt();
        lives = in.readInt();
        watches = in.readInt();
        praises = in.readInt();
        followings = in.readInt();
        followers = in.readInt();
        blocked = in.readByte() != 0;
        isnew = in.readByte() != 0;
        sign = in.readString();
        verified = in.readByte() != 0;
        // Each nested Parcelable is read with its own class loader, so the matching creator can be
        // found.
        verifiedinfo = in.readParcelable(VerifiedBean.class.getClassLoader());
        type = in.readString();
        qrcode = in.readString();
        token = in.readString();
        profiles = in.readParcelable(ProfilesBean.class.getClassLoader());
        verifiedresult = in.readParcelable(VerifiedResultBean.class.getClassLoader());
        isYouke = in.readByte() != 0;
        haspass = in.readByte() != 0;
        bindmobile = in.readByte() != 0;
        needbind = in.readByte() != 0;
        weak = in.readByte() != 0;
        balance = in.readLong();
        rank = in.readLong();
        level = in.readInt();
        exp = in.readLong();

        notice = in.readByte() != 0;
        usign = in.readString();
        medal = in.createTypedArrayList(MedalBean.CREATOR);

        forbidden = in.readByte() != 0;

        fieldControlType = in.readString();

        vs_status = in.readInt();
        vs_realname = in.readString();
        vs_school = in.readString();
        option_student = in.readString();
        // isCheck and maixuRank are read here, after the student fields, to match the write order
        // rather than the order the fields are declared in.
        isCheck = in.readByte() != 0;
        maixuRank = in.readInt();

        iscert = in.readByte() != 0;
        isadult = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class part goes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(uid);
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(avatar_l);
        dest.writeString(location);
        // Booleans are stored as one byte each, 1 for true and 0 for false, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(followed ? (byte) 1 : (byte) 0);
        dest.writeString(signature);
        dest.writeString(source);
        dest.writeString(gender);
        dest.writeString(astro);
        dest.writeInt(feeds);
        dest.writeInt(lives);
        dest.writeInt(watches);
        dest.writeInt(praises);
        dest.writeInt(followings);
        dest.writeInt(followers);
        dest.writeByte(blocked ? (byte) 1 : (byte) 0);
        dest.writeByte(isnew ? (byte) 1 : (byte) 0);
        dest.writeString(sign);
        dest.writeByte(verified ? (byte) 1 : (byte) 0);
        dest.writeParcelable(verifiedinfo, flags);
        dest.writeString(type);
        dest.writeString(qrcode);
        dest.writeString(token);
        dest.writeParcelable(profiles, flags);
        dest.writeParcelable(verifiedresult, flags);
        dest.writeByte(isYouke ? (byte) 1 : (byte) 0);
        dest.writeByte(haspass ? (byte) 1 : (byte) 0);
        dest.writeByte(bindmobile ? (byte) 1 : (byte) 0);
        dest.writeByte(needbind ? (byte) 1 : (byte) 0);
        dest.writeByte(weak ? (byte) 1 : (byte) 0);
        dest.writeLong(balance);
        dest.writeLong(rank);
        dest.writeInt(level);
        dest.writeLong(exp);

        dest.writeByte(notice ? (byte) 1 : (byte) 0);
        dest.writeString(usign);
        dest.writeTypedList(medal);

        dest.writeByte(forbidden ? (byte) 1 : (byte) 0);

        dest.writeString(fieldControlType);

        dest.writeInt(vs_status);
        dest.writeString(vs_realname);
        dest.writeString(vs_school);
        dest.writeString(option_student);
        dest.writeByte(isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(maixuRank);

        dest.writeByte(iscert ? (byte) 1 : (byte) 0);
        dest.writeByte(isadult ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds the Parcelable factory through this static CREATOR field when rebuilding the
     * bean from a Parcel.
     */
    public static final Parcelable.Creator<AuthorBean> CREATOR = new AuthorBeanCreator();
}
