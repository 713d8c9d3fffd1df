package com.belvaza.common.lib.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A web page asks for a video: the camera app records into the app's file, whose path goes back to the page, also after a rotation. */
@RunWith(RobolectricTestRunner.class)
public class CustomRecordActivityTest {

    @Test
    public void theCameraAppRecordsThroughAContentUri() {
        CustomRecordActivity recorder = Robolectric.buildActivity(CustomRecordActivity.class,
                new Intent().putExtra("video_max_time", 6)).setup().get();
        Intent record = shadowOf(recorder).getNextStartedActivityForResult().intent;
        Uri output = record.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme()); // a file uri may not leave the app from Android 7 on

        shadowOf(recorder).receiveResult(record, Activity.RESULT_OK, null);
        String path = shadowOf(recorder).getResultIntent().getStringExtra("videoPath");
        assertEquals(output.getLastPathSegment(), path.substring(path.lastIndexOf('/') + 1));

        // recreated while the camera app records (a rotation): it waits for that recording, and its path goes back
        ActivityController<CustomRecordActivity> controller = Robolectric.buildActivity(CustomRecordActivity.class,
                new Intent().putExtra("video_max_time", 6)).setup();
        output = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        CustomRecordActivity recreated = controller.recreate().get();
        assertNull(shadowOf(recreated).getNextStartedActivityForResult());
        shadowOf(recreated).callOnActivityResult(1, Activity.RESULT_OK, null);
        path = shadowOf(recreated).getResultIntent().getStringExtra("videoPath");
        assertEquals(output.getLastPathSegment(), path.substring(path.lastIndexOf('/') + 1));
    }
}
