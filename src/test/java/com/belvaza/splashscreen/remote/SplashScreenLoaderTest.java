package com.belvaza.splashscreen.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.task.SplashManager;
import com.belvaza.splashscreen.model.GetSplashScreenPhotoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The splash photos the server schedules for the user's school are cached for the next start, and their images downloaded. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenLoaderTest {

    @Test
    public void photosAreCachedAndDownloaded() throws Exception {
        com.belvaza.ui.activity.IndexActivityTest.signUp("13622220002");
        ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        new SplashScreenLoader(RuntimeEnvironment.getApplication()).requestSplashPhotos();
        File image = new File(new SplashManager().getPhotoSplashPath(1));
        for (int i = 0; i < 300 && !(image.exists() && preference.getSplashScreenList().size() == 1); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        GetSplashScreenPhotoResult cached = JSON.parseObject(preference.getSplashScreen(), GetSplashScreenPhotoResult.class);
        assertEquals(0, cached.getRows().get(0).getType());
        assertTrue(image.length() > 0);
    }
}
