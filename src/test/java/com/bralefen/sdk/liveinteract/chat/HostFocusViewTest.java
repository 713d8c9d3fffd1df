package com.bralefen.sdk.liveinteract.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.user.bean.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The host card offers to follow a host the viewer does not follow; a tap follows the host and the offer goes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostFocusViewTest {

    @After
    public void logOut() {
        SDKCore.getInstance().mPartnerNotifyCallback = null;
        UserUtils.clearUser(0);
    }

    @Test
    public void theHostIsFollowedFromTheCard() throws Exception {
        LiveUsers.start();
        String host = LiveUsers.logIn("20175001");
        LiveUsers.logIn("20175002");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostFocusView card = new HostFocusView(activity);
        FocusInfo focus = new FocusInfo();
        focus.author = new AuthorBean();
        focus.author.uid = host;
        card.setData(focus);
        card.showFocusTip(false);
        View follow = card.findViewById(R.id.text_host_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());

        final int[] followed = {-1};
        SDKCore.getInstance().mPartnerNotifyCallback = bean -> {
            if (bean instanceof UserBean && ((UserBean) bean).type == 3) {
                followed[0] = ((UserBean) bean).errno;
            }
        };
        follow.performClick();
        assertEquals(View.GONE, follow.getVisibility());
        LiveUsers.await(() -> followed[0] == 0);
    }
}
