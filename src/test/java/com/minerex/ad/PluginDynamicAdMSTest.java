package com.minerex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.minerex.ad.bean.DynamicAppAdModel;
import com.minerex.extlib.R;
import com.minerex.extlib.client.core.ClientEnv;
import com.minerex.extlib.helper.proto.AppSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.AdBackend;

/** Overlay ads of a plug-in app: the ad list from the stand-in ad server, the turning banner with its image, a tap on a web ad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginDynamicAdMSTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theBannerShowsReportsAndOpensAWebAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetting plugin = new AppSetting();
        plugin.packageName = "com.example.plugin";
        plugin.versionCode = 3;
        ClientEnv.getInstance().addAppSetting(plugin);
        JSONObject ad = new JSONObject().fluentPut("ad_id", "a1").fluentPut("ad_source", "src").fluentPut("duration", 2)
                .fluentPut("image_url", "http://api.adservice.example/advise/img/a1.png").fluentPut("action_type", 2)
                .fluentPut("url", "http://api.adservice.example/page/a1").fluentPut("pkg_name", "com.example.shop");
        JSONObject style = new JSONObject().fluentPut("style_id", 7).fluentPut("show_style", 2).fluentPut("show_count", 3)
                .fluentPut("ads", new Object[] {ad});
        AdBackend.DYNAMIC_ADS.add(new JSONObject().fluentPut("pkg_name", "com.example.plugin")
                .fluentPut("views", new Object[] {new JSONObject().fluentPut("activity", "Main").fluentPut("styles", new Object[] {style})}));

        // the app started the host and asked for the ad list before this plug-in and its ads were there
        PluginDynamicAdMS ads = PluginDynamicAdMS.getInstance();
        ads.refreshAds();
        await(() -> ads.getAppAd("com.example.plugin") != null);
        DynamicAppAdModel appAd = ads.getAppAd("com.example.plugin");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        ads.showAds(activity, appAd.views.get(0));
        await(() -> decor.getChildCount() > before);
        assertTrue(AdBackend.REPORTS.stream().anyMatch(r -> "a1".equals(r.get("pkg")) && "6".equals(r.get("type"))));

        NoScrollViewPager pager = decor.getChildAt(decor.getChildCount() - 1).findViewById(R.id.ext_Pager);
        ImageView image = (ImageView) pager.getChildAt(0);
        await(() -> image.getDrawable() != null);
        image.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(PluginEXTWebAdActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api.adservice.example/page/a1", web.getStringExtra("webUrl"));
        assertEquals(before, decor.getChildCount());
    }

    @Test
    public void theWebAdPageLoadsItsUrlAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        PluginEXTWebAdActivity page = Robolectric.buildActivity(ADEXTWebActivity.class,
                new Intent(app, ADEXTWebActivity.class).putExtra("webUrl", "http://api.adservice.example/page/a2")).setup().get();
        assertEquals("http://api.adservice.example/page/a2",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.ext_web_view)).getLastLoadedUrl());
        page.findViewById(R.id.ext_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
