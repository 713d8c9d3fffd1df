package com.belvaza.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.beldatix.mobile.app.ApplicationBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The live share screen: its menu's WeChat choice, without WeChat installed, tells the user and closes. */
@RunWith(RobolectricTestRunner.class)
// A plain application: the app's own starts the live SDK's login, whose requests would reach other tests' servers.
@Config(application = Application.class)
public class LiveShareActivityTest {

    @Test
    public void sharingToAnAppThatIsMissingSaysSoAndCloses() {
        BeanFactoryHelper.setFactory(new ApplicationBeanFactory(RuntimeEnvironment.getApplication()));
        Intent intent = new Intent().putExtra("shareUrl", "https://live.example/1").putExtra("shareLiveTopic", "开学");
        LiveShareActivity activity = Robolectric.buildActivity(LiveShareActivity.class, intent).setup().get();

        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
