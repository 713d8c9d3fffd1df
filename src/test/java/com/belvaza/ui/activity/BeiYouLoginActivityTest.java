package com.belvaza.ui.activity;

import static com.belvaza.basebusiness.activity.LoginAndRegistActivityTest.await;
import static com.belvaza.basebusiness.activity.LoginAndRegistActivityTest.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.quanotra.MobileCampus.zzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.CampusBackend;
import stubserver.StubServer;

/** CAS login: the user signs in on the school's CAS page; its ticket logs the user in to the campus server. */
@RunWith(RobolectricTestRunner.class)
public class BeiYouLoginActivityTest {

    /** On the CAS screen the user signs in on the school's page with his name and password; the address it sends him on to. */
    public static String casLogIn(BeiYouLoginActivity activity, String name, String password) throws Exception {
        WebView web = activity.findViewById(R.id.webview);
        HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        form.setDoOutput(true);
        form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        form.getOutputStream().write(("username=" + name + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        String next = new String(form.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?s).*url=([^\"]*)\".*", "$1");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        awaitStart(activity, IndexActivity.class);
        return next;
    }

    /** The CAS screen as the start opens it. */
    public static BeiYouLoginActivity casScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeiYouLoginActivity.class)
                .putExtra("URL", "http://203.0.113.10:8080/cas/");
        return Robolectric.buildActivity(BeiYouLoginActivity.class, intent).setup().get();
    }

    @Test
    public void casTicketLogsInOnce() throws Exception {
        StubServer.start();
        String phone = "13600003333";
        CampusBackend.addUser(phone);
        BeiYouLoginActivity activity = casScreen();
        WebView web = activity.findViewById(R.id.webview);
        String loginUrl = shadowOf(web).getLastLoadedUrl();
        String next = casLogIn(activity, phone, phone.substring(5));
        assertEquals(phone, BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getUserInfo().getMobile());

        web.loadUrl("about:blank");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        await(() -> loginUrl.equals(shadowOf(web).getLastLoadedUrl()));
    }
}
