package com.belvaza.webview.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void tabLoadsItsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewFragment fragment = new WebViewFragment();
        fragment.setTitleAndUrl("通知公告", "http://www16.campus.example/msgs/vmsgisapi.dll/msglisth5?lan=q&new9=y");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        String loaded = shadowOf(fragment.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://www16.campus.example/msgs/vmsgisapi.dll/msglisth5?lan=q&new9=y"));
        assertTrue(!fragment.canGoBack());
    }
}
