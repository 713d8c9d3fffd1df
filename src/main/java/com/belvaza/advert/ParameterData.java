package com.belvaza.advert;

import android.widget.LinearLayout;

/** What a load asks for: the banner's id, and for a start ad the layout it fills and its size in dip. */
public class ParameterData {
    private long bannerId;
    private LinearLayout adlayout;
    private int adViewwidth;
    private int adViewHeight;

    public long getBannerId() {
        return bannerId;
    }

    public void setBannerId(long bannerId) {
        this.bannerId = bannerId;
    }

    public LinearLayout getAdlayout() {
        return adlayout;
    }

    public void setAdlayout(LinearLayout adlayout) {
        this.adlayout = adlayout;
    }

    public int getAdViewwidth() {
        return adViewwidth;
    }

    public void setAdViewwidth(int adViewwidth) {
        this.adViewwidth = adViewwidth;
    }

    public int getAdViewHeight() {
        return adViewHeight;
    }

    public void setAdViewHeight(int adViewHeight) {
        this.adViewHeight = adViewHeight;
    }
}
