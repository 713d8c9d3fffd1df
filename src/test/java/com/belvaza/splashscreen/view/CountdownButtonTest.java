package com.belvaza.splashscreen.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash's skip button: it counts 3 s down and then ends the splash; a tap skips it at once. */
@RunWith(RobolectricTestRunner.class)
public class CountdownButtonTest {

    @Test
    public void countsDownThenFinishesAndSkips() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.splash);
        CountdownButton button = activity.findViewById(R.id.countdownbutton);
        int[] finished = {0};
        int[] skipped = {0};
        button.setSkipListener(() -> skipped[0]++);
        button.startCountdown(() -> finished[0]++);

        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(0, finished[0]);
        button.performClick();
        assertEquals(1, skipped[0]);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, finished[0]);
    }
}
