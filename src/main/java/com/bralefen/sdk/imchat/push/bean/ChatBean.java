package com.bralefen.sdk.imchat.push.bean;

import com.bralefen.sdk.hjbase.utils.GsonUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chat-room push as PushManager hands it out: the IM action (1 connected, 100 message, 103 joined,
 * 16 someone left, 10001 join failed), the room, and for a message its content: type, text, sender and
 * receiver, time and counts.
 */
public class ChatBean {
    public int action;
    public int type;
    public int subAction;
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

    /** Reads a message's JSON content; false when it is not a JSON object. */
    public boolean parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("type")) {
                type = object.optInt("type");
            }
            subAction = object.optInt("subaction", subAction);
            roomId = object.optString("roomid", roomId);
            liveid = object.optString("liveid", liveid);
            text = object.optString("text", text);
            time = object.optLong("time", time);
            watches = object.optInt("watches", watches);
            total = object.optInt("total", total);
            num = object.optInt("num", num);
            sender = user(object, "sender", sender);
            receiver = user(object, "receiver", receiver);
            if (sender != null) {
                anchorBean = sender;
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private static AuthorBean user(JSONObject object, String key, AuthorBean current) {
        JSONObject user = object.optJSONObject(key);
        return user == null ? current : GsonUtils.fromJson(user.toString(), AuthorBean.class);
    }

    @Override
    public String toString() {
        return "ChatBean{action=" + action + ", type=" + type + ", roomId=" + roomId + ", text=" + text + "}";
    }
}
