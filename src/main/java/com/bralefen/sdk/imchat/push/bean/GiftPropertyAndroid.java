package com.bralefen.sdk.imchat.push.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** A platform's world-gift notice: its text and icon. */
public class GiftPropertyAndroid {
    public String worldDesc;
    public String worldIcon;

    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("worldDesc", worldDesc);
        object.put("worldIcon", worldIcon);
        return object;
    }
}
