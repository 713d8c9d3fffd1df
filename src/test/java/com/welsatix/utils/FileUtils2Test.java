package com.welsatix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** A url's cached file is named by its hash in the app's files dir, and found there again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtils2Test {

    @Test
    public void cachedFileIsFoundUnderItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        String url = "http://img.example/gift/rose.png";
        assertFalse(FileUtils2.hasCachedFile(app, url));

        File cached = new File(FileUtils2.getCachedFilePath(app, url));
        assertEquals(32, cached.getName().length());
        assertTrue(cached.createNewFile());
        assertTrue(FileUtils2.hasCachedFile(app, url));
        assertFalse(FileUtils2.hasCachedFile(app, url + "?v=2"));
    }
}
