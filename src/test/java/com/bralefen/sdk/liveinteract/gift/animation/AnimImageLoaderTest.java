package com.bralefen.sdk.liveinteract.gift.animation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralefen.sdk.base.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The effect images are named in assets/anim_image.json; preload reads them once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimImageLoaderTest {

    @Test
    public void preloadReadsTheImageConfigOnce() {
        AppConfig.init(RuntimeEnvironment.getApplication());
        AnimImageLoader loader = new AnimImageLoader();
        loader.preload();
        assertEquals("http://static.livecdn.example/live/anim/hj_ui_car_in.png", loader.imageUrls.get("hj_ui_car_in"));
        int count = loader.imageUrls.size();
        loader.imageUrls.put("extra", "http://static.livecdn.example/x.png");
        loader.preload();
        assertEquals(count + 1, loader.imageUrls.size());
    }
}
