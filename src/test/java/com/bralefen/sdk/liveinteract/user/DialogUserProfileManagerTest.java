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

/** Another viewer's profile card is filled from the live API, and its block button blocks that viewer after a confirm. */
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
}
