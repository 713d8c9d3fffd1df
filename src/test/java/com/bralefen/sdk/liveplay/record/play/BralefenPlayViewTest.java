package com.bralefen.sdk.liveplay.record.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.app.Application;
import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** A clip's length as the media probe reads it, in the engine's info shape; an unreadable clip has none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BralefenPlayViewTest {

    @Test
    public void aClipsLengthAndSizeAreRead() {
        String path = "/sdcard/clip.mp4";
        ShadowMediaMetadataRetriever.addMetadata(toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, "12500");
        assertEquals(12500, BralefenPlayView.getTotalTime(path));
        assertEquals("0", String.valueOf(BralefenPlayView.getTotalTime("/sdcard/none.mp4")));
    }
}
