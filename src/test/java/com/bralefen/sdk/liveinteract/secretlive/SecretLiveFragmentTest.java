package com.bralefen.sdk.liveinteract.secretlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.liveinteract.LiveUsers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.LiveBackend;

/** A password live asks for its password: a wrong one is refused, the right one lets the viewer in; a ticket live lets in the viewer who buys it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecretLiveFragmentTest {

    @After
    public void logOut() {
        UserUtils.clearUser(0);
    }

    @Test
    public void aPasswordLiveAsksForItsPassword() throws Exception {
        LiveUsers.start();
        String host = LiveUsers.logIn("20173001");
        LiveUsers.logIn("20173002");
        String live = LiveBackend.openLive(host, 1, "1234", 0, 0);
        final int[] started = {0};
        View root = open(live, started);
        LiveUsers.await(() -> root.findViewById(R.id.password_et) != null && root.findViewById(R.id.secret_live).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.password_watch_live_btn).hasOnClickListeners());
        assertNull("no stream before the password", ((SecretLiveView) root.findViewById(R.id.secret_live)).focusInfo.relay);

        ((EditText) root.findViewById(R.id.password_et)).setText("0000");
        root.findViewById(R.id.password_watch_live_btn).performClick();
        LiveUsers.await(() -> root.findViewById(R.id.password_error_tv).getVisibility() == View.VISIBLE);
        assertEquals(0, started[0]);
        ((EditText) root.findViewById(R.id.password_et)).setText("1234");
        assertTrue(root.findViewById(R.id.password_error_tv).getVisibility() != View.VISIBLE);
        root.findViewById(R.id.password_watch_live_btn).performClick();
        LiveUsers.await(() -> started[0] == 1);
    }

    @Test
    public void aTicketLiveLetsInTheViewerWhoBuysIt() throws Exception {
        LiveUsers.start();
        String host = LiveUsers.logIn("20173003");
        LiveBackend.topUp(LiveUsers.logIn("20173004"), 50);
        String live = LiveBackend.openLive(host, 2, null, 10, 0);
        final int[] started = {0};
        View root = open(live, started);
        View buy = root.findViewById(R.id.ticket_watch_live_btn);
        LiveUsers.await(() -> buy.hasOnClickListeners() && buy.isEnabled());
        buy.performClick();
        LiveUsers.await(() -> started[0] == 1);
    }

    /** The live's secret screen, whose callback counts the starts in started[0]. */
    private static View open(String live, int[] started) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SecretLiveFragment fragment = new SecretLiveFragment();
        Bundle info = new Bundle();
        info.putString("liveId", live);
        fragment.setInfo(info);
        fragment.setSecretLiveCallback(new SecretLiveFragment.SecretLiveCallback() {
            public void startLive() { started[0]++; }
            public void onGetInfoFailure(HttpError error, int errno, String errmsg) { }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }
}
