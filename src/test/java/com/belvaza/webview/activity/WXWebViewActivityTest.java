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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A page opened through launch() loads its URL; the share key shows the share panel; a non-http link leaves as a data intent; a page under a transparent bar settles. */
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

    @Test
    @Config(application = com.belvaza.support.TestSystemApplication.class)
    public void aShareToWeChatIsReportedToTheCampusServer() throws Exception {
        com.belvaza.ui.activity.IndexActivityTest.signUp("13822220002");
        Application app = RuntimeEnvironment.getApplication();
        android.content.ComponentName weChat = new android.content.ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        int before = stubserver.CampusBackend.shares().size();
        String url = "https://help.campus.example/a.html?ncpsharebutton=1";
        WXWebViewActivity.launch(app, "Help", url);
        WXWebViewActivity activity = Robolectric.buildActivity(WXWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
        activity.titleView.getRightLayout().performClick();
        java.util.ArrayList<android.view.View> weChatItem = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(weChatItem, "微信好友", android.view.View.FIND_VIEWS_WITH_TEXT);
        weChatItem.get(0).performClick();
        com.belvaza.ui.activity.IndexActivityTest.await(() -> "分享成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, stubserver.CampusBackend.shares().size());
    }

    @Test
    public void transparentBarPageSettles() {
        Application app = RuntimeEnvironment.getApplication();
        WXWebViewActivity.launch(app, "Help", "https://help.campus.example/a.html?NCPNavBarAlpha=0");
        ActivityController<WXWebViewActivity> page = Robolectric.buildActivity(WXWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).create();
        int[] layouts = {0};
        page.get().getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> assertTrue("the layout never settles", ++layouts[0] < 100));
        page.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page.get().rootView.getHeight() > 0);
    }
}
