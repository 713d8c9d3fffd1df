package com.bralefen.sdk.imchat.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.utils.GsonUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat-room push as PushManager hands it out: the IM action (1 connected, 100 message, 103 joined,
 * 16 someone left, 10001 join failed), the room, and for a message its content: type, text, sender and
 * receiver, time and counts; a gift, a red packet, the audience list, the receiver's income and
 * balance, a world message.
 */
public class ChatBean implements Parcelable {
    public int action;
    public int type;
    public String subAction;
    public int errno;
    public String errmsg;
    public String roomId;
    public String liveid;
    public int memberCount;
    public AuthorBean anchorBean = new AuthorBean();
    public AuthorBean sender;
    public AuthorBean receiver;
    public String text;
    public long time;
    public int watches;
    public int total;
    public int num;
    public boolean isSender;
    public String sysname;
    public AuthorBean following;
    public GiftBean giftInfo;
    public RedBean redBean;
    public List<AuthorBean> audiences = new ArrayList<AuthorBean>();
    public String audience_describe;
    public long receiver_income_p;
    public long receiverBalance;
    public long balance;
    public int giftComment;
    public int position;
    public String ts_id;
    public String worldMessage;
    public float worldDuration;

    public ChatBean() {
    }

    public ChatBean(boolean isSender) {
        this.isSender = isSender;
    }

    /** Reads a message's JSON content; false when it is not a JSON object. */
    public boolean parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("type")) {
                type = object.optInt("type");
            }
            subAction = object.optString("subaction", subAction);
            roomId = object.optString("roomid", roomId);
            liveid = object.optString("liveid", liveid);
            text = object.optString("text", text);
            time = object.optLong("time", time);
            watches = object.optInt("watches", watches);
            total = object.optInt("total", total);
            num = object.optInt("num", num);
            sender = user(object, "sender", sender);
            receiver = user(object, "receiver", receiver);
            following = user(object, "following", following);
            sysname = object.optString("sysname", sysname);
            audience_describe = object.optString("audience_describe", audience_describe);
            receiver_income_p = object.optLong("receiver_income_p", receiver_income_p);
            receiverBalance = object.optLong("receiver_balance", receiverBalance);
            giftComment = object.optInt("gift_comment", giftComment);
            position = object.optInt("position", position);
            ts_id = object.optString("ts_id", ts_id);
            JSONObject gift = object.optJSONObject("gift");
            if (gift != null) {
                giftInfo = GsonUtils.fromJson(gift.toString(), GiftBean.class);
            }
            JSONObject red = object.optJSONObject("redpacket");
            if (red != null) {
                redBean = GsonUtils.fromJson(red.toString(), RedBean.class);
            }
            JSONObject world = object.optJSONObject("world_message");
            if (world != null) {
                worldMessage = world.optString("text", "");
                worldDuration = (float) world.optDouble("duration", 5D);
            }
            JSONArray users = object.optJSONArray("audiences");
            if (users != null) {
                audiences.clear();
                for (int i = 0; i < users.length(); i++) {
                    AuthorBean audience = user(users.optJSONObject(i));
                    if (audience != null) {
                        audiences.add(audience);
                    }
                }
            }
            if (sender != null) {
                anchorBean = sender;
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private static AuthorBean user(JSONObject object, String key, AuthorBean current) {
        AuthorBean user = user(object.optJSONObject(key));
        return user == null ? current : user;
    }

    private static AuthorBean user(JSONObject user) {
        return user == null ? null : GsonUtils.fromJson(user.toString(), AuthorBean.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON, which carries every field. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonUtils.toJson(this));
    }

    public static final Creator<ChatBean> CREATOR = new Creator<ChatBean>() {
        @Override
        public ChatBean createFromParcel(Parcel source) {
            return GsonUtils.fromJson(source.readString(), ChatBean.class);
        }

        @Override
        public ChatBean[] newArray(int size) {
            return new ChatBean[size];
        }
    };

    @Override
    public String toString() {
        return "ChatBean{action=" + action + ", type=" + type + ", roomId=" + roomId + ", text=" + text + "}";
    }
}
