package com.belvaza.scheme;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.live.LiveFactory;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.ConfirmDialog;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.bralefen.sdk.hjbase.network.HttpDispatcher;
import com.bralefen.sdk.imchat.push.ChatRoomJoiner;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.service.BusinessReceiver;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.liveinteract.chat.GradualLayout;
import com.bralefen.sdk.liveinteract.gift.redpacket.RedPacketDialogFragment;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.liveplay.LivePlayActivity;
import com.bralefen.sdk.shell.HJSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.stream.Stream;

import cn.drarara.nfc.ecard.fzinfolk.FZinfoLKActivity;
import cn.drarara.nfc.ecard.fzinfolk.base.BaseFZinfoLKActivity;

import okhttp3.Dispatcher;
import stubserver.LiveBackend;

/** A link the app names reaches its screen through the router, as Android hands the link to it; the live room a live link opens shows each chat row once. */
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
        assertTrue(web.getBooleanExtra(WXWebViewActivity.NO_PARAM_KEY, false));
    }

    /** Follows the app's live link to the live; answers the live screen it starts. */
    public static Intent watch(String liveId) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("campus://app.example?page=hjlive&data={\"type\":\"0\",\"data\":{\"liveID\":\"" + liveId + "\"}}"));
        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick(); // not on Wi-Fi: watch anyway
        LiveUsers.await(() -> shadowOf(router).peekNextStartedActivity() != null);
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void liveLinkLogsIntoTheLiveSdkSilently() throws Exception {
        signUp("13800000022");
        Intent live = watch("9001");
        assertEquals("com.bralefen.sdk.liveplay.liveplay.LivePlayActivity", live.getComponent().getClassName());
        assertEquals("9001", live.getStringExtra("liveId"));
        assertTrue(HJSDK.Login.isLogin());
    }

    @Test
    public void theLiveRoomShowsAGiftARedPacketAndCommentsOnceEach() throws Exception {
        String host = LiveUsers.logIn("20179101");
        String liveId = LiveBackend.openLive(host, 0, null, 0, 0);
        new ChatRoomJoiner(liveId).joinRoom(); // the host is in his room (his broadcast tool)
        LiveFactory.createLive(Robolectric.buildActivity(Activity.class).setup().get()).logout();
        signUp("13800000023");
        FragmentActivity room = (FragmentActivity) Robolectric.buildActivity(LivePlayActivity.class, watch(liveId)).setup().get();
        TextView hostName = room.findViewById(R.id.text_host_icon);
        LiveUsers.await(() -> hostName.length() > 0 && walletReadsAnswered()); // the live's info (a gift goes to its host) and the gift panel's first wallet read are in
        LiveBackend.topUp(HJSDK.User.getUserId(), 110);
        room.findViewById(R.id.btn_present_gift).performClick();
        TextView balance = room.findViewById(R.id.tv_text_num);
        LiveUsers.await(() -> walletReadsAnswered() && "110".equals(balance.getText().toString()) && ((ViewGroup) room.findViewById(R.id.gift_pager_view)).getChildCount() > 0);
        GridView gifts = (GridView) ((ViewGroup) room.findViewById(R.id.gift_pager_view)).getChildAt(0);
        gifts.performItemClick(gifts.getAdapter().getView(2, null, gifts), 2, 2); // 跑车
        room.findViewById(R.id.tv_send).performClick();
        LiveUsers.await(() -> "10".equals(balance.getText().toString()));
        gifts.performItemClick(gifts.getAdapter().getView(0, null, gifts), 0, 0); // 红包, to the host
        DialogFragment[] dialog = {null};
        LiveUsers.await(() -> (dialog[0] = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(RedPacketDialogFragment.TAG)) != null
                && dialog[0].getChildFragmentManager().getFragments().size() > 1);
        View single = dialog[0].getChildFragmentManager().getFragments().get(0).getView();
        ((EditText) single.findViewById(R.id.edit_num)).setText("10");
        single.findViewById(R.id.btn_send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ListView list = ((GradualLayout) room.findViewById(R.id.play_comment_listview)).getGradualListView();
        Adapter chats = list.getAdapter();
        LiveUsers.await(() -> pushesDelivered() && chats.getCount() >= 2);
        for (String text : new String[] {"主播好", "主播晚上好"}) {
            int shown = chats.getCount();
            room.findViewById(R.id.btn_comment).performClick();
            ((EditText) room.findViewById(R.id.edit)).setText(text);
            room.findViewById(R.id.btn_send).performClick();
            LiveUsers.await(() -> pushesDelivered() && chats.getCount() > shown);
        }
        long settled = System.currentTimeMillis() + 3000; // what the room's pushes bring meanwhile
        LiveUsers.await(() -> pushesDelivered() && System.currentTimeMillis() > settled);
        int[] types = {30, 35, 9, 9};
        assertEquals(types.length, chats.getCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], ((ChatBean) chats.getItem(i)).type);
            chats.getView(i, chats.getView(i, null, list), list); // the row again in its own view, as the list recycles it
        }
        assertEquals("主播好", ((ChatBean) chats.getItem(2)).text);
        assertEquals("主播晚上好", ((ChatBean) chats.getItem(3)).text);
        assertFalse(room.isFinishing());
    }

    /** No wallet read of the live SDK is in flight: a late answer can't put back a balance that a later one showed. */
    private static boolean walletReadsAnswered() {
        Dispatcher calls = HttpDispatcher.getInstance().getClient().dispatcher();
        return Stream.concat(calls.runningCalls().stream(), calls.queuedCalls().stream())
                .noneMatch(call -> "getWallet".equals(call.request().url().queryParameter("sdk_method")));
    }

    /** Runs the receiver service for each packet the IM client handed over, as Android does. */
    private static boolean pushesDelivered() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(BusinessReceiver.class, started).create().startCommand(0, 1);
        }
        return true;
    }
}
