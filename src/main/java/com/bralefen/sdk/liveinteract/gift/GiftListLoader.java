/*
 * Loads the gift catalogue in two stages. It first reports the copy cached in preferences, then
 * posts a network request. GiftListResponseListener handles the reply by parsing it, saving the
 * raw JSON and reporting the new list. getInstance creates a single shared loader using
 * double-checked locking.
 */
package com.bralefen.sdk.liveinteract.gift;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostStringRequest;
import com.bralefen.sdk.hjbase.network.parser.JsonParser;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.bean.GiftListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftListLoader {

    public interface GiftListCallback {
        void onLoadFailed();
        void onCachedGifts(List<GiftBean> gifts);
        void onGiftsUpdated(List<GiftBean> gifts, boolean isNew);
    }

    /**
     * Preference key under which the raw gift-list JSON is stored.
     */
    private static String prefKey = "p_k_g_l";
    public static GiftListLoader instance = null;

    private GiftListLoader() {
    }

    public static GiftListLoader getInstance() {
        if (instance == null) {
            synchronized (GiftListLoader.class) {
                if (instance == null) {
                    instance = new GiftListLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for empty input, unparseable JSON or a non-zero errno. A missing or empty
     * server list gives an empty list, so null means failure and an empty list means success with
     * no gifts.
     */
    List<GiftBean> parseGiftList(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        GiftListBean giftListBean = new JsonParser<GiftListBean>().parse(jsonString, GiftListBean.class);
        if (giftListBean == null || giftListBean.errno != 0) {
            return null;
        }
        List<GiftBean> giftList = null;
        if (giftListBean.gift_list != null && giftListBean.gift_list.size() > 0) {
            giftList = giftListBean.gift_list;
        }
        if (giftList == null) {
            giftList = new ArrayList();
        }
        return giftList;
    }

    private synchronized String getCachedGiftJson() {
        return PreferenceManager.getString(prefKey);
    }

    /**
     * Package-private so the response listener can persist the raw response after a successful
     * parse.
     */
    final synchronized void saveCachedGiftJson(String jsonString) {
        PreferenceManager.setString(prefKey, jsonString);
    }

    public void loadGiftList(final GiftListCallback callback) {
        // onCachedGifts is called even when the cache is empty or invalid, in which case it
        // receives null.
        List<GiftBean> cachedGifts = parseGiftList(getCachedGiftJson());
        if (callback != null) {
            callback.onCachedGifts(cachedGifts);
        }
        Map<String, String> params = new HashMap();
        params.put("f", AppConstants.ES_FROM);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getGiftList, params);
        SecurityPostStringRequest securityPostStringRequest = new SecurityPostStringRequest(url, new GiftListResponseListener(this, callback));
        securityPostStringRequest.addSecurityPostParameter("platform", "1");
        // start is 0 when the gift red-pack button UI flag is set, otherwise 1.
        securityPostStringRequest.addSecurityPostParameter("start", String.valueOf(SDKCore.getInstance().isUIFlagSet(
                SDKCore.UI_SHOW_GIFT_RED_PACK_BTN) ? 0 : 1));
        // Integer.MAX_VALUE as length asks for the whole list in one request.
        securityPostStringRequest.addSecurityPostParameter("length", String.valueOf(Integer.MAX_VALUE));
        securityPostStringRequest.addSecurityPostParameter("version", "1");
        HttpClient.addRequest(securityPostStringRequest);
    }
}
