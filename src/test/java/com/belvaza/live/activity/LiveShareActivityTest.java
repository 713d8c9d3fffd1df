package com.belvaza.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The live share screen: its menu's WeChat choice, without WeChat installed, tells the user and closes. */
@RunWith(RobolectricTestRunner.class)
public class LiveShareActivityTest {

    @Test
    public void sharingToAnAppThatIsMissingSaysSoAndCloses() {
        Intent intent = new Intent().putExtra("shareUrl", "https://live.example/1").putExtra("shareLiveTopic", "开学");
        LiveShareActivity activity = Robolectric.buildActivity(LiveShareActivity.class, intent).setup().get();

        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
