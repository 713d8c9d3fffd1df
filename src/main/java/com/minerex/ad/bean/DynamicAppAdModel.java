package com.minerex.ad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The overlay ads of one plug-in app, screen by screen; sent over the ad manager's binder as its JSON. */
public class DynamicAppAdModel implements Parcelable {
    public String pkg;
    public List<DynamicViewAdModel> views = new ArrayList<>();
    private String json = "{}";

    public void parse(JSONObject item) {
        json = item.toString();
        pkg = item.optString("pkg_name");
        JSONArray list = item.optJSONArray("views");
        for (int i = 0; list != null && i < list.length(); i++) {
            DynamicViewAdModel view = new DynamicViewAdModel();
            view.parse(list.optJSONObject(i));
            views.add(view);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DynamicAppAdModel && pkg != null && pkg.equals(((DynamicAppAdModel) other).pkg);
    }

    @Override
    public int hashCode() {
        return pkg == null ? 0 : pkg.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(json);
    }

    public static final Parcelable.Creator<DynamicAppAdModel> CREATOR = new Parcelable.Creator<DynamicAppAdModel>() {
        @Override
        public DynamicAppAdModel createFromParcel(Parcel parcel) {
            DynamicAppAdModel model = new DynamicAppAdModel();
            try {
                model.parse(new JSONObject(parcel.readString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        public DynamicAppAdModel[] newArray(int size) {
            return new DynamicAppAdModel[size];
        }
    };
}
