package com.bralefen.sdk.liveinteract.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.user.blacklist.BlackManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LiveBackend;

/** Another viewer's profile card is filled from the live API and blocks that viewer after a confirm; the host's card kicks a viewer; a report names the card's own user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogUserProfileManagerTest {

    @After
    public void logOut() {
        UserUtils.clearUser(0);
    }

    @Test
    public void anotherViewerIsBlockedFromTheCard() throws Exception {
        LiveUsers.start();
        String other = LiveUsers.logIn("20176001");
        LiveUsers.logIn("20176002");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUserProfileManager cards = new DialogUserProfileManager(activity);
        cards.showDialogForUserLookAtUser(other, "");
        Dialog card = ShadowDialog.getLatestDialog();
        TextView name = card.findViewById(R.id.username_tv);
        LiveUsers.await(() -> ("用户" + other).equals(name.getText().toString()));

        card.findViewById(R.id.black_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        LiveUsers.await(() -> BlackManager.getInstance().isUserBlackedByMeFromSet(other));
        assertEquals(false, card.isShowing());
    }

    @Test
    public void theHostKicksAViewerOutOfTheRoom() throws Exception {
        LiveUsers.start();
        String viewer = LiveUsers.logIn("20176003");
        String host = LiveUsers.logIn("20176004");
        String live = LiveBackend.openLive(host, 0, null, 0, 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUserProfileManager cards = new DialogUserProfileManager(activity);
        final String[] kicked = {null};
        cards.setKickUserListener(uid -> kicked[0] = uid);
        cards.showDialogForHostLookAtUser(viewer, "", live);
        ShadowDialog.getLatestDialog().findViewById(R.id.kick_tv).performClick();
        LiveUsers.await(() -> viewer.equals(kicked[0]));
    }

    @Test
    public void aReportFromTheNextCardNamesItsOwnUser() throws Exception {
        LiveUsers.start();
        String first = LiveUsers.logIn("20176005");
        String second = LiveUsers.logIn("20176006");
        LiveUsers.logIn("20176007");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUserProfileManager cards = new DialogUserProfileManager(activity);
        final String[] reported = {null};
        cards.setReportAuchorListener(uid -> reported[0] = uid);
        cards.showDialogForUserLookAtUser(first, "");
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.username_tv);
        LiveUsers.await(() -> ("用户" + first).equals(name.getText().toString()));
        cards.showDialogForUserLookAtUser(second, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        assertEquals(null, reported[0]);
        LiveUsers.await(() -> ("用户" + second).equals(name.getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        assertEquals(second, reported[0]);
    }
}
