package com.belvaza.scheme;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.ConfirmDialog;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.shell.HJSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.drarara.nfc.ecard.fzinfolk.FZinfoLKActivity;
import cn.drarara.nfc.ecard.fzinfolk.base.BaseFZinfoLKActivity;

/** A link the app names reaches its screen through the router, as Android hands the link to it. */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {

    private static Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(SchemeActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void linksReachTheirScreens() throws Exception {
        LoginUserResult user = signUp("13800000021");
        Intent claim = follow("campus://app.example?page=fzinfolk");
        assertEquals(FZinfoLKActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals(String.valueOf(user.getId()), claim.getStringExtra(BaseFZinfoLKActivity.KEY_PARAM_USERID));
        assertEquals("1", claim.getStringExtra(BaseFZinfoLKActivity.KEY_PARAM_CUSTOMERCODE));

        Intent web = follow("belvaza://campuscard.example?page=webBrowser&data={\"url\":\"https://m.vendor.example/a.html\"}");
        assertEquals("https://m.vendor.example/a.html", web.getStringExtra(WXWebViewActivity.WEB_PATH_KEY));
    }

    @Test
    public void liveLinkLogsIntoTheLiveSdkSilently() throws Exception {
        signUp("13800000022");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("campus://app.example?page=hjlive&data={\"type\":\"0\",\"data\":{\"liveID\":\"9001\"}}"));
        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick(); // not on Wi-Fi: watch anyway
        LiveUsers.await(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent live = shadowOf(router).getNextStartedActivity();
        assertEquals("com.bralefen.sdk.liveplay.liveplay.LivePlayActivity", live.getComponent().getClassName());
        assertEquals("9001", live.getStringExtra("liveId"));
        assertTrue(HJSDK.Login.isLogin());
    }
}
