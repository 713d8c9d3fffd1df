package com.welsatix.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A toast shown on the main thread carries its text and replaces the previous one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastUtils2Test {

    @Test
    public void mainThreadToastShowsItsText() {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtils2.showToast(app, "first");
        Toast first = ShadowToast.getLatestToast();
        ToastUtils2.showToast(app, "saved", true);

        Toast toast = ShadowToast.getLatestToast();
        assertEquals("saved", ((TextView) toast.getView()).getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(true, org.robolectric.Shadows.shadowOf(first).isCancelled());
    }
}
