package com.bralefen.sdk.hjbaseui.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.shell.HJSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK's web page, as ActivityH5Inner.start opens it: the page loads under its title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityH5InnerTest {

    private ActivityH5Inner open(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityH5Inner.start(host, url, "活动");
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityH5Inner.class, started).setup().get();
    }

    @Test
    public void startOpensThePageUnderItsTitle() {
        HJSDK.init(RuntimeEnvironment.getApplication(), "YOUR_HJSDK_APP_ID", "YOUR_HJSDK_APP_KEY",
                "YOUR_HJSDK_APP_SECRET", "YOUR_HJSDK_PARTNER", null, null);

        ActivityH5Inner page = open("https://m.liveapp.example/rank");
        assertEquals("https://m.liveapp.example/rank", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("活动", ((TextView) page.findViewById(R.id.top_bar_center_top_tv)).getText().toString());
    }
}
