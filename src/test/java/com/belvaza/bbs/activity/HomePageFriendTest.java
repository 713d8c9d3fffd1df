package com.belvaza.bbs.activity;

import static com.belvaza.ui.activity.bbs.BbsNoteJobsTest.await;
import static com.belvaza.ui.activity.bbs.BbsNoteJobsTest.rows;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvaza.im.activity.ChatOnlineActivity;
import com.belvaza.im.transform.ChatConstants;
import com.belvaza.imnew.model.FriendManager;
import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.ChatConnector;
import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.ImServer;

/** Another user's page: its sheet opens the chat, adds him as a friend with a greeting, and removes him again. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFriendTest {

    @Test
    public void chatAddAndRemoveFriend() throws Exception {
        long friend = signUp("13900000301").getId();
        signUp("13900000302");
        ImServer server = ImServer.start();
        Application app = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(((ChatMessageInfo) intent.getSerializableExtra(ChatConstants.CHAT_MESSAGE_INFO)).getContent());
            }
        }, new IntentFilter(ChatConstants.RECEIVE_ACTION));
        ChatConnector other = new ChatConnector(app, friend);
        other.start();
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, new Intent().putExtra("user_id", friend)).setup().get();
        await(() -> rows(page.findViewById(R.id.listview)) == 1 && server.isOnline(friend));

        page.findViewById(R.id.title_right_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(ChatOnlineActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.title_right_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ViewGroup custom = page.addFriendDialog.findViewById(R.id.confirm_custom);
        ((EditText) ((ViewGroup) custom.getChildAt(0)).getChildAt(0)).setText("hi");
        page.addFriendDialog.findViewById(R.id.confirm_positive).performClick();
        await(() -> received.contains("hi"));
        assertTrue(FriendManager.getInstance().isFriend(String.valueOf(friend)));

        page.findViewById(R.id.title_right_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        page.deleteDialog.findViewById(R.id.confirm_positive).performClick();
        await(() -> received.size() == 2);
        assertFalse(FriendManager.getInstance().isFriend(String.valueOf(friend)));
        other.stop();
    }
}
