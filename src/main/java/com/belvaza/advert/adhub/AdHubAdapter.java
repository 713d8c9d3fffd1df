package com.belvaza.advert.adhub;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belvaza.advert.AdLoadCallback;
import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdvertInfo;
import com.belvaza.advert.ParameterData;
import com.belvaza.service.AdStatService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The AdHub source: asks AdHub's server for the start ad or a banner's ad, counts its show on the ad's
 * show link, and on a click calls the click link with the touch's place and opens the landing page.
 */
public class AdHubAdapter implements AdLoader {
    static final String AD_URL = "http://api.adservice.example/adhub/ad";
    public static final String START_LOG_URL = "http://api.adservice.example/adhub/log/start";
    public static final String BANNER_LOG_URL = "http://api.adservice.example/adhub/log/banner";
    public static final String CIRCLE_LOG_URL = "http://api.adservice.example/adhub/log/circle";
    private static final String[] POSITIONS = {null, "start", "banner", "circle"};
    final Context context;
    final List<String> adIds = new ArrayList<String>();
    AdHubModelImpl adModel;
    String clickUrl;
    float downX, downY, downRawX, downRawY, upX, upY, upRawX, upRawY;

    public AdHubAdapter(Activity activity) {
        this.context = activity;
    }

    @Override
    public AdvertInfo getAdData() {
        return adModel;
    }

    @Override
    public void bindAdView(View view) {
        view.setOnTouchListener(new AdTouchListener(this));
    }

    @Override
    public void setCallback(AdLoadCallback callback) {
    }

    @Override
    public void preloadAd(ParameterData parameterData, AdLoadCallback callback) {
        request("start", parameterData, callback);
    }

    /** The home banners hand no parameters: their ad comes from AdHub's banner space, sized by AdHub. */
    @Override
    public void loadBanner(ParameterData parameterData, AdLoadCallback callback) {
        if (parameterData == null) {
            request(POSITIONS[2], new ParameterData(), callback);
        } else {
            request(String.valueOf(parameterData.getBannerId()), parameterData, callback);
        }
    }

    private void request(String space, ParameterData parameterData, final AdLoadCallback callback) {
        adIds.add(space);
        String url = AD_URL + "?space=" + space + "&width=" + parameterData.getAdViewwidth() + "&height=" + parameterData.getAdViewHeight();
        final AdHubRequestCallback requestCallback = new AdHubRequestCallback(this, callback);
        final Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    public void run() {
                        requestCallback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String body = response.body().string();
                final int code = response.code();
                main.post(new Runnable() {
                    public void run() {
                        if (code == 200) {
                            requestCallback.onResponse(body, 0);
                        } else {
                            requestCallback.onError(call, new IOException("HTTP " + code), code);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onAdExposed(int type, AdvertInfo adData) {
        if (adData == null || adData.isExposuredStuta()) {
            return;
        }
        adData.setExposuredStuta(true);
        if (adData.getViewShowUrl() != null) {
            new OkHttpClient().newCall(new Request.Builder().url(adData.getViewShowUrl()).build()).enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                }

                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
        if (type > 0 && type < POSITIONS.length) {
            AdHubModelImpl model = (AdHubModelImpl) adData;
            new AdStatService().reportExposure("adhub", System.currentTimeMillis(), model.getSpaceInfo(), model.getAdIdInfo(), POSITIONS[type]);
        }
    }

    @Override
    public void onAdClicked(int type, AdvertInfo adData, boolean status) {
        if (adData == null || adData.getViewClickUrl() == null) {
            return;
        }
        clickUrl = adData.getViewClickUrl().replace("__DOWN_X__", String.valueOf((int) downX)).replace("__DOWN_Y__", String.valueOf((int) downY))
                .replace("__UP_X__", String.valueOf((int) upX)).replace("__UP_Y__", String.valueOf((int) upY));
        new AdExposureThread(this, adData, type).start();
    }
}
