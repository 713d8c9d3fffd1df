package com.belvaza.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.advert.chuanxin.ChuanXinAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AdBackend;
import stubserver.StubServer;

/** The ad sources behind AdLoaderFactory: an AdHub banner loads, shows and is clicked; ChuanXin loads; XunFei fails. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private final List<Object> results = new ArrayList<>();
    private final AdLoadCallback callback = new AdLoadCallback() {
        public void onAdLoaded(AdvertInfo adData) {
            results.add(adData);
        }

        public void onAdLoadFailed(int code, String message) {
            results.add(code);
        }
    };

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void anAdHubBannerLoadsIsExposedOnceAndAClickOpensItsLandingPage() throws Exception {
        StubServer.start();
        AdBackend.ADHUB_CALLS.clear(); // the links and logs of other ads before
        AdBackend.AD_LOGS.clear();
        AdBackend.ADHUB_ADS.put("12", new JSONObject().fluentPut("adId", "h1").fluentPut("imageUrl", "http://api.adservice.example/advise/img/h1.png")
                .fluentPut("showUrl", "http://api.adservice.example/adhub/show?ad=h1")
                .fluentPut("clickUrl", "http://api.adservice.example/adhub/click?ad=h1&x=__DOWN_X__&y=__DOWN_Y__")
                .fluentPut("landingPageUrl", "http://api.adservice.example/page/h1"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader loader = AdLoaderFactory.create("1", activity);
        ParameterData parameter = new ParameterData();
        parameter.setBannerId(12);
        loader.loadBanner(parameter, callback);
        await(() -> !results.isEmpty());
        AdvertInfo ad = loader.getAdData();
        assertEquals(ad, results.get(0));
        assertEquals("h1", ad.getAdId());

        loader.onAdExposed(2, ad);
        loader.onAdExposed(2, ad);
        await(() -> !AdBackend.ADHUB_CALLS.isEmpty()); // the show's report is in before the click's is sent
        ImageView view = new ImageView(activity);
        loader.bindAdView(view);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 40, 0));
        loader.onAdClicked(2, ad, true);
        await(() -> AdBackend.AD_LOGS.stream().filter(l -> "banner".equals(l.getString("log"))).count() == 2 && AdBackend.ADHUB_CALLS.size() > 1);
        assertEquals(List.of("/adhub/show?ad=h1", "/adhub/click?ad=h1&x=30&y=40"), AdBackend.ADHUB_CALLS);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("http://api.adservice.example/page/h1",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("webpath"));
    }

    @Test
    public void chuanXinLoadsItsBannerViewAndXunFeiFailsAtOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoaderFactory.create("2", activity).loadBanner(new ParameterData(), callback);
        await(() -> !results.isEmpty());
        assertTrue(((ChuanXinAdData) results.get(0)).getAdView() != null);
        AdLoaderFactory.create("0", activity).preloadAd(new ParameterData(), callback);
        assertEquals(0, results.get(1));
    }
}
