package com.minerex.ad.bean;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One overlay ad style on a plug-in screen: where and how large it shows (showStyle 1 and 4 centred
 * full screen), its ads, and how often (remainCount shows left, every showInterval+1 visits).
 */
public class DynamicStyleAdModel implements Serializable {
    public int styleId;
    public int position;
    public int showStyle;
    public int pageType;
    public int width;
    public int height;
    public boolean fillWidth;
    public boolean fillHeight;
    public boolean centerHorizontal;
    public boolean centerVertical;
    public boolean alignRight;
    public boolean alignBottom;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    public int bgColor;
    public boolean showBackground;
    public int showInterval;
    public int remainCount;
    public int showCount;
    public long showTime;
    public List<DynamicAdModel> images = new ArrayList<>();
    /** The ads a tap on page i reports, page for page the same as images. */
    public List<DynamicAdModel> items = images;

    public void parse(JSONObject json) {
        styleId = json.optInt("style_id");
        showStyle = json.optInt("show_style");
        position = json.optInt("position", showStyle);
        pageType = json.optInt("page_type");
        width = json.optInt("width", -1);
        height = json.optInt("height", -2);
        fillWidth = json.optBoolean("fill_width");
        fillHeight = json.optBoolean("fill_height");
        centerHorizontal = json.optBoolean("center_horizontal");
        centerVertical = json.optBoolean("center_vertical");
        alignRight = json.optBoolean("align_right");
        alignBottom = json.optBoolean("align_bottom");
        marginLeft = json.optInt("margin_left");
        marginRight = json.optInt("margin_right");
        marginTop = json.optInt("margin_top");
        marginBottom = json.optInt("margin_bottom");
        String color = json.optString("bg_color");
        bgColor = color.isEmpty() ? 0 : Color.parseColor(color);
        showBackground = json.optBoolean("show_background");
        showInterval = json.optInt("show_interval");
        remainCount = json.optInt("show_count", 1);
        JSONArray ads = json.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            DynamicAdModel ad = new DynamicAdModel();
            ad.parse(ads.optJSONObject(i));
            images.add(ad);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DynamicStyleAdModel && ((DynamicStyleAdModel) other).styleId == styleId;
    }

    @Override
    public int hashCode() {
        return styleId;
    }
}
