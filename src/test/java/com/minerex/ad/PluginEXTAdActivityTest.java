package com.minerex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

/** The plug-in's ad screen: the splash ad's image from the stand-in ad server with its countdown; skip starts the plug-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginEXTAdActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theSplashAdCountsDownAndSkipStartsThePlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetting plugin = new AppSetting();
        plugin.packageName = "com.example.game";
        ClientEnv.getInstance().addAppSetting(plugin);
        AdBackend.SPLASH_ADS.add(new JSONObject().fluentPut("ad_type", 0).fluentPut("duration", 3)
                .fluentPut("image_url", "http://api.adservice.example/advise/img/splash.png"));
        Intent game = new Intent(Intent.ACTION_MAIN).setClassName("com.example.game", "com.example.game.Main");

        PluginEXTAdActivity screen = Robolectric.buildActivity(PluginEXTAdActivity.class,
                new Intent(app, PluginEXTAdActivity.class).putExtra("pkg", "com.example.game").putExtra("intent", game)).setup().get();
        await(() -> screen.adShowing);
        assertNotNull(((ImageView) screen.findViewById(R.id.ext_im_main)).getDrawable());
        assertEquals("3s", ((TextView) screen.findViewById(R.id.ext_text1)).getText().toString());

        screen.findViewById(R.id.ext_close_btn).performClick();
        await(screen::isFinishing);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.game.Main", started.getComponent().getClassName());
    }
}
