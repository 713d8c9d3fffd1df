package com.belvaza.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belvaza.ui.widget.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A page opened through launch() loads its URL; the share key shows the share panel; a non-http link leaves as a data intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXWebViewActivityTest {

    @Test
    public void launchedPageWithShareKeyShowsTheSharePanel() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://help.campus.example/a.html?ncpsharebutton=1&ncptitle=Hi";
        WXWebViewActivity.launch(app, "Help", url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        WXWebViewActivity activity = Robolectric.buildActivity(WXWebViewActivity.class, intent).create().get();
        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url));
        assertEquals("Help", activity.titleView.getTitleTextView().getText().toString());

        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
        activity.titleView.getRightLayout().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomMenuDialog);

        WXWebViewActivity.launch(app, null, "campus://app.example?page=fzinfolk");
        Intent out = shadowOf(app).getNextStartedActivity();
        assertEquals("campus://app.example?page=fzinfolk", out.getDataString());
    }
}
