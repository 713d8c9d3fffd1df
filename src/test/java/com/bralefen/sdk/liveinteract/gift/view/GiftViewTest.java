package com.bralefen.sdk.liveinteract.gift.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.LiveUsers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.LiveBackend;

/** The gift panel: the catalogue and the balance a test set are shown, a gift is paid for, and a short balance is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftViewTest {

    @After
    public void logOut() {
        UserUtils.clearUser(0);
    }

    @Test
    public void aGiftIsSentFromTheBalance() throws Exception {
        LiveUsers.start();
        String host = LiveUsers.logIn("20174001");
        String viewer = LiveUsers.logIn("20174002");
        LiveBackend.topUp(viewer, 150);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftView panel = new GiftView(activity);
        activity.setContentView(panel);
        final List<ChatBean> sent = new ArrayList<>();
        panel.setOnGiftCallBack(new GiftView.GiftListener() {
            public void onChatReceived(ChatBean bean) { }
            public void onChatSent(ChatBean bean) { sent.add(bean); }
            public void onGiftSent(GiftBean gift, int repeatNum, String sender, ChatBean chat) { }
            public void onGiftReset() { }
            public void onSendDisabled() { }
        });
        panel.setFeedId("live3");
        panel.setAnchorUid(host);
        AuthorBean author = new AuthorBean();
        author.uid = host;
        panel.selectReceiver(author);
        LiveUsers.await(() -> panel.isShowing() && "150".equals(panel.balanceText.getText().toString())
                && panel.pagerView.gridViews.get(0).getAdapter().getItem(2) != null);

        GridView gifts = panel.pagerView.gridViews.get(0);
        gifts.performItemClick(gifts.getAdapter().getView(2, null, gifts), 2, 2);
        panel.sendButton.performClick();
        LiveUsers.await(() -> sent.size() == 1);
        assertEquals("跑车", sent.get(0).giftInfo.giftname);
        assertEquals("50", panel.balanceText.getText().toString());

        // The sent gift plays in a left gift strip as the room's dispatcher hands it on.
        LeftGiftAnimView strip = new LeftGiftAnimView(activity, null);
        strip.setGiftInfo(new ArrayList<>());
        strip.addGiftRepeat(sent.get(0));
        strip.display();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("送了一个跑车", ((TextView) strip.findViewById(R.id.left_anim_gift)).getText().toString());

        panel.sendButton.performClick();
        assertEquals("余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }
}
