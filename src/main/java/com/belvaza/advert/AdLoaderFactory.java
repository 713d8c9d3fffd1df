package com.belvaza.advert;

import android.app.Activity;

import com.belvaza.advert.adhub.AdHubAdapter;
import com.belvaza.advert.chuanxin.ChuanXinAdAdapter;
import com.belvaza.advert.impl.XunfeiAdAdapter;
import com.belvaza.advert.litongli.LitongliAdAdapter;

/**
 * The loader of an ad code, as the splash types and the home banners number them: "1" AdHub, "2" ChuanXin,
 * "3" Litongli; "0" and any other code XunFei.
 */
public class AdLoaderFactory {

    public static AdLoader create(String type, Activity activity) {
        if ("1".equals(type)) {
            return new AdHubAdapter(activity);
        } else if ("2".equals(type)) {
            return new ChuanXinAdAdapter(activity);
        } else if ("3".equals(type)) {
            return new LitongliAdAdapter(activity);
        }
        return new XunfeiAdAdapter(activity);
    }
}
