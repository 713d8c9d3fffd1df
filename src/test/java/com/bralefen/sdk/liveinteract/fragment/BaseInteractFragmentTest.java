package com.bralefen.sdk.liveinteract.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.partner.PartnerCustomMessageCallback;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.service.BusinessReceiver;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.liveinteract.chat.GradualLayout;
import com.bralefen.sdk.liveinteract.fly.FlyCommentManager;
import com.bralefen.sdk.liveinteract.gift.redpacket.RedPacketDialogFragment;
import com.bralefen.sdk.liveinteract.gift.redpacket.RedPacketDialogLauncher;
import com.bralefen.sdk.user.blacklist.BlackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.LiveBackend;

/** The room overlay in a live: it reads the live's host, shows a sent and a pushed comment and a join, sends praises after the 2 s window, takes a paid fly comment once the wallet covers it, refuses a blocked viewer's comment, shows a replay's chats from the event bus, shows a red packet sent in the room for viewers to grab until none is left, shares the room and reminds to share; another live resets it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseInteractFragmentTest {

    /** The live room's overlay as the live screen hosts it, with no partner channel. */
    public static class Room extends BaseInteractFragment {
        protected int getLayoutId() { return R.layout.hj_ui_liveplay_fragment_liveinteract; }
        protected PartnerCustomMessageCallback getPartnerMessageCallback() { return null; }
        public void followedChanged(boolean isFollowed) { }
        protected int getAnimNoticeId() { return -1; }
        protected int getTuhaoEnterId() { return -1; }
        public void initOtherViews(String relateId, String uid) { }
        public void report(String identity) { }
    }

    private String host;

    private Room open() throws Exception {
        return open("campus-3102");
    }

    private Room open(String viewer) throws Exception {
        LiveUsers.start();
        host = LiveUsers.logIn("campus-3101");
        String live = LiveBackend.openLive(host, 0, null, 0, 0);
        LiveUsers.logIn(viewer);
        Room room = new Room();
        Bundle info = new Bundle();
        info.putString("sn", "sn" + live);
        info.putString("liveId", live);
        room.setInfo(info);
        room.setFragmentType(BaseInteractFragment.TYPE_LIVE);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, room).commitNow();
        LiveUsers.await(() -> room.feedInfo != null);
        assertEquals(host, room.mAuthorBean.uid);
        return room;
    }

    /** Runs the receiver service for each packet the IM client handed over, as Android does. */
    private static boolean pushesDelivered() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(BusinessReceiver.class, started).create().startCommand(0, 1);
        }
        return true;
    }

    private static Adapter chats(Room room) {
        return ((GradualLayout) room.mRootView.findViewById(R.id.play_comment_listview)).getGradualListView().getAdapter();
    }

    @Test
    public void commentsShowAndPraisesAreSent() throws Exception {
        Room room = open();
        room.handleMessage(Message.obtain(null, 101, 233, 0, "主播好")); // as the comment bar hands a typed comment on
        Adapter chats = chats(room);
        LiveUsers.await(() -> chats.getCount() == 1);
        assertEquals("主播好", ((ChatBean) chats.getItem(0)).text);
        ChatBean pushed = new ChatBean();
        pushed.type = 9;
        pushed.roomId = room.mRelateId;
        pushed.text = "欢迎";
        pushed.anchorBean = room.mAuthorBean;
        PushManager.getInstance().sendPushOnMainThread(1, pushed);
        LiveUsers.await(() -> chats.getCount() == 2);
        assertEquals("欢迎", ((ChatBean) chats.getItem(1)).text);
        pushed.type = 10; // the host joins: the audience row shows him
        PushManager.getInstance().sendPushOnMainThread(1, pushed);
        LiveUsers.await(() -> room.mUserList.contains(room.mAuthorBean));

        room.onClickPraise();
        room.onClickPraise();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LiveUsers.await(() -> LiveBackend.praises(room.mRelateId) == 2);
    }

    @Test
    public void aFlyCommentIsPaidFromTheWallet() throws Exception {
        Room room = open();
        String me = UserUtils.getUserId();
        LiveUsers.await(() -> FlyCommentManager.getInstance().isFlyReady());
        room.handleMessage(Message.obtain(null, 101, 250, 0, "飞屏")); // short: the recharge dialog, nothing sent
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LiveBackend.topUp(me, 15);
        room.onClickPresentGift(); // the gift panel reads the balance
        LiveUsers.await(() -> WalletManager.getBalance(me) == 15);
        room.handleMessage(Message.obtain(null, 101, 250, 0, "飞屏"));
        LiveUsers.await(() -> WalletManager.getBalance(me) == 5);
        assertEquals("飞屏", ((ChatBean) chats(room).getItem(0)).text);
    }

    @Test
    public void aCommentTheHostBlockedIsRefusedWithItsToast() throws Exception {
        Room room = open("campus-3104"); // a viewer of its own: the block stays on the server
        String viewer = UserUtils.getUserId();
        LiveUsers.logIn("campus-3101");
        BlackManager.getInstance().blackUser(viewer, true);
        LiveUsers.await(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        LiveUsers.logIn("campus-3104");
        room.handleMessage(Message.obtain(null, 101, 233, 0, "主播好"));
        LiveUsers.await(() -> "您已被播主拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, chats(room).getCount());
    }

    @Test
    public void aReplayTakesItsChatsFromTheEventBus() throws Exception {
        Room room = open();
        room.setFragmentType(BaseInteractFragment.TYPE_REPLAY);
        ChatBean line = new ChatBean(); // a subtitle line of the replay
        line.type = 9;
        line.roomId = room.mRelateId;
        line.text = "回放";
        line.anchorBean = room.mAuthorBean;
        EventBusManager.post(line);
        LiveUsers.await(() -> chats(room).getCount() == 1);
        assertEquals("回放", ((ChatBean) chats(room).getItem(0)).text);
    }

    @Test
    public void aRedPacketSentInTheRoomIsGrabbedUntilNoneIsLeft() throws Exception {
        Room room = open("campus-3111");
        String sender = UserUtils.getUserId();
        LiveBackend.topUp(sender, 20);
        FragmentActivity activity = room.getActivity();
        new RedPacketDialogLauncher(activity, room.mRelateId).show(room.mAuthorBean, 1); // as the gift panel's 红包 opens it
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(RedPacketDialogFragment.TAG);
        LiveUsers.await(() -> WalletBalanceStore.getBalance(sender) == 20 && dialog.getChildFragmentManager().getFragments().size() > 1);
        View group = dialog.getChildFragmentManager().getFragments().get(1).getView();
        ((EditText) group.findViewById(R.id.edit_packet_num)).setText("2");
        ((EditText) group.findViewById(R.id.edit_num)).setText("20");
        group.findViewById(R.id.btn_send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        LiveUsers.await(() -> pushesDelivered() && chats(room).getCount() == 1); // the server's push to the room, its sender's too
        assertEquals(35, ((ChatBean) chats(room).getItem(0)).type);
        ListView list = ((GradualLayout) room.mRootView.findViewById(R.id.play_comment_listview)).getGradualListView();
        for (String viewer : new String[] {"campus-3112", "campus-3113"}) {
            String uid = LiveUsers.logIn(viewer);
            chats(room).getView(0, null, list).findViewById(R.id.red_bg).performClick(); // the row's tap grabs a share
            LiveUsers.await(() -> WalletBalanceStore.getBalance(uid) == 10);
        }
        LiveUsers.logIn("campus-3114");
        chats(room).getView(0, null, list).findViewById(R.id.red_bg).performClick();
        LiveUsers.await(() -> { // the third viewer's result: none left
            List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
            return shown.get(shown.size() - 1).getArguments().getInt("type") == 2902;
        });
    }

    @Test
    public void anotherLiveResetsTheRoom() throws Exception {
        Room room = open();
        String next = LiveBackend.openLive(host, 0, null, 0, 0);
        Bundle info = new Bundle();
        info.putString("sn", "sn" + next);
        info.putString("liveId", next);
        room.setInfo(info);
        room.reset(); // hidden until the next live's info is read
        assertEquals(View.INVISIBLE, room.mRootView.getVisibility());
        LiveUsers.await(() -> next.equals(room.feedInfo.relateid));
        assertEquals(View.VISIBLE, room.mRootView.getVisibility());
    }

    @Test
    public void shareHandsTheRoomToTheHostApp() throws Exception {
        Room room = open();
        Bundle[] shared = {null};
        SDKCore.getInstance().mShareActionCallback = (activity, bundle, result) -> shared[0] = bundle;
        room.onClickShare(room.getActivity());
        assertEquals(room.mRelateId, shared[0].getString("liveID"));
        assertEquals(host, shared[0].getString("authorUID"));
        SDKCore.getInstance().mShareActionCallback = null;

        room.handleMessage(Message.obtain(null, 1236)); // the live screen's share reminder
        assertEquals(102, ((ChatBean) chats(room).getItem(0)).type);
        assertTrue(room.mMainHandler.hasMessages(1236));
    }
}
