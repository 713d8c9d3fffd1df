package com.belvaza.basebusiness.business;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.advert.AdLoader;
import com.belvaza.splashscreen.model.SplashscreenPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.AdBackend;
import stubserver.StubServer;

/** The cached splash list: an ad of its time goes before the default photo; an out-of-time list shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest {

    private final List<String> events = new ArrayList<>();

    private void load(Activity activity, long start, long end) throws InterruptedException {
        JSONObject ad = new JSONObject().fluentPut("id", 2).fluentPut("type", 4).fluentPut("startStamp", start).fluentPut("endStamp", end);
        JSONObject photo = new JSONObject().fluentPut("id", 1).fluentPut("type", 1).fluentPut("startStamp", start).fluentPut("endStamp", end);
        BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class)
                .setSplashScreen(new JSONObject().fluentPut("rows", List.of(photo, ad)).toJSONString());
        SplashAdManager manager = new SplashAdManager(activity, 360, 640, new LinearLayout(activity));
        manager.setListener(new SplashAdManager.SplashAdListener() {
            public void onNoPhoto() {
                events.add("none");
            }

            public void onPhotoLoaded(String path, SplashscreenPhoto photo) {
                events.add("photo");
            }

            public void onAdLoaded(String adType, AdLoader adLoader) {
                events.add("ad " + adType + " " + adLoader.getAdData().getAdId());
            }

            public void onAdPresented(String adType, AdLoader adLoader) {
            }

            public void onAdDismissed(String adType, AdLoader adLoader) {
            }
        });
        int before = events.size();
        manager.load();
        for (int i = 0; i < 300 && events.size() == before; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void adOfItsTimeGoesFirst() throws Exception {
        StubServer.start();
        AdBackend.ADHUB_ADS.put("start", new JSONObject().fluentPut("adId", "s2")
                .fluentPut("imageUrl", "http://api.adservice.example/advise/img/s2.png"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        long now = System.currentTimeMillis();
        load(activity, now - 1000, now + 60000);
        load(activity, now + 60000, now + 120000);
        assertEquals(List.of("ad 1 s2", "none"), events);
    }
}
