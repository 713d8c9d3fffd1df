package com.bralefen.sdk.liveinteract.ranklist;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import com.bralefen.sdk.base.R;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.liveinteract.gift.redpacket.RedPacketDialogFragment;
import com.bralefen.sdk.liveinteract.ranklist.GiftRank.GiftRankFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LiveBackend;

/** A viewer's red packet to the host puts the viewer on the host's gift rank. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostRankListTest {

    @After
    public void logOut() {
        UserUtils.clearUser(0);
    }

    @Test
    public void theGiftRankShowsTheSender() throws Exception {
        LiveUsers.start();
        String host = LiveUsers.logIn("20172001");
        String sender = LiveUsers.logIn("20172002");
        LiveBackend.topUp(sender, 50);
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AuthorBean author = new AuthorBean();
        author.uid = host;
        RedPacketDialogFragment packet = RedPacketDialogFragment.newInstance(1, "live2", author, 1);
        packet.show(room.getSupportFragmentManager(), "rp");
        LiveUsers.await(() -> packet.getView() != null && packet.getView().findViewById(R.id.edit_num) != null);
        View page = packet.getChildFragmentManager().getFragments().get(0).getView();
        ((EditText) page.findViewById(R.id.edit_num)).setText("40");
        page.findViewById(R.id.btn_send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        LiveUsers.await(() -> packet.getDialog() == null);

        HostRankListFragmentsActivity ranks = Robolectric.buildActivity(HostRankListFragmentsActivity.class,
                new Intent().putExtra("uid", host)).setup().get();
        FragmentManager pages = ranks.getSupportFragmentManager();
        LiveUsers.await(() -> pages.getFragments().size() > 0 && ((GiftRankFragment) pages.getFragments().get(0)).adapter.getCount() == 1);
        GiftRankFragment gifts = (GiftRankFragment) pages.getFragments().get(0);
        assertEquals(sender, gifts.adapter.getItems().get(0).uid);
        assertEquals(40, gifts.adapter.getItems().get(0).score);
    }
}
