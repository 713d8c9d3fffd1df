package com.bralefen.sdk.liveinteract.gift.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.liveinteract.gift.grabredpackage.GrabPackageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.LiveBackend;

/** A viewer sends a group red packet from the wallet a test topped up (a short balance is refused), and another viewer grabs a share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedPacketTest {

    @After
    public void logOut() {
        UserUtils.clearUser(0);
    }

    @Test
    public void aGroupPacketIsSentAndGrabbed() throws Exception {
        LiveUsers.start();
        String host = LiveUsers.logIn("20171001");
        String grabber = LiveUsers.logIn("20171003");
        String sender = LiveUsers.logIn("20171002");
        LiveBackend.topUp(sender, 30);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AuthorBean author = new AuthorBean();
        author.uid = host;
        RedPacketDialogFragment dialog = RedPacketDialogFragment.newInstance(1, "live1", author, 10);
        List<ChatBean> sent = new ArrayList<>();
        dialog.setListener(sent::add);
        dialog.show(activity.getSupportFragmentManager(), "rp");
        LiveUsers.await(() -> WalletBalanceStore.getBalance(sender) == 30 && !dialog.getChildFragmentManager().getFragments().isEmpty());
        GroupRedPacketFragment group = (GroupRedPacketFragment) dialog.getChildFragmentManager().getFragments().get(1);
        group.packetCountInput.setText("99999999999"); // too many for an int: the limit toast, no crash
        group.amountInput.setText("20");
        group.getView().findViewById(R.id.btn_send).performClick();
        LiveUsers.await(() -> "红包个数不能超过100个".equals(ShadowToast.getTextOfLatestToast()));
        group.packetCountInput.setText("2");
        group.amountInput.setText("40");
        group.getView().findViewById(R.id.btn_send).performClick();
        assertEquals("余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        group.amountInput.setText("20");
        group.getView().findViewById(R.id.btn_send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        LiveUsers.await(() -> !sent.isEmpty());
        ChatBean packet = sent.get(0);
        assertEquals(35, packet.type);
        assertEquals(2, packet.redBean.shares);

        LiveUsers.logIn("20171003");
        GrabPackageManager grab = new GrabPackageManager(activity, "live1");
        grab.handleRedPacket(packet);
        LiveUsers.await(() -> activity.getSupportFragmentManager().findFragmentByTag("df") != null && WalletBalanceStore.getBalance(grabber) == 10);
        assertTrue(dialog.isDetached() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
