package com.minerex.ad.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The overlay ads of one plug-in screen (key: the activity's class name). */
public class DynamicViewAdModel implements Serializable {
    public String key;
    public List<DynamicStyleAdModel> styles = new ArrayList<>();

    public void parse(JSONObject json) {
        key = json.optString("activity");
        JSONArray list = json.optJSONArray("styles");
        for (int i = 0; list != null && i < list.length(); i++) {
            DynamicStyleAdModel style = new DynamicStyleAdModel();
            style.parse(list.optJSONObject(i));
            styles.add(style);
        }
    }
}
