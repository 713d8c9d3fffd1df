package com.belvaza.im.activity;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.im.transform.ChatConstants;
import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.ChatConnector;
import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ImServer;

/** User 1 chats with user 2 through the IM stand-in: the message is acknowledged, relayed, and answered; one that can't be sent goes back to the box. */
@RunWith(RobolectricTestRunner.class)
public class ChatOnlineActivityTest {

    @Test
    public void messageGoesToTheOtherUserAndTheAnswerComesBack() throws Exception {
        long two = signUp("13900000411").getId();
        long me = signUp("13900000412").getId();
        ImServer server = ImServer.start();
        Application app = RuntimeEnvironment.getApplication();
        List<ChatMessageInfo> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add((ChatMessageInfo) intent.getSerializableExtra(ChatConstants.CHAT_MESSAGE_INFO));
            }
        }, new IntentFilter(ChatConstants.RECEIVE_ACTION));
        ChatConnector other = new ChatConnector(app, two);
        other.start();

        ChatOnlineActivity chat = Robolectric.buildActivity(ChatOnlineActivity.class,
                new Intent().putExtra(ApplicationPreference.USER_ID_KEY, two).putExtra("title", "Two")).setup().get();
        await(() -> chat.connector.isActive() && server.isOnline(me) && server.isOnline(two));

        ((EditText) chat.findViewById(R.id.et_chat_content)).setText("hello");
        chat.findViewById(R.id.btn_chat_send).performClick();
        await(() -> chat.messages.get(0).isSent() && !received.isEmpty());
        assertEquals("hello", received.get(0).getContent());
        assertEquals(Long.valueOf(me), received.get(0).getFromUserId());

        ChatMessageInfo answer = new ChatMessageInfo();
        answer.setToUserId(me);
        answer.setContent("hi");
        other.send(answer);
        await(() -> chat.messages.size() == 2);
        ListView list = chat.findViewById(R.id.lv_chat_messages);
        assertEquals("我：hello", list.getAdapter().getItem(0));
        assertEquals("hi", list.getAdapter().getItem(1));
        other.stop();
    }

    @Test
    public void groupMessageReachesTheOtherMembers() throws Exception {
        long other = signUp("13900000413").getId();
        long me = signUp("13900000414").getId();
        ImServer server = ImServer.start();
        Application app = RuntimeEnvironment.getApplication();
        List<ChatMessageInfo> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add((ChatMessageInfo) intent.getSerializableExtra(ChatConstants.CHAT_MESSAGE_INFO));
            }
        }, new IntentFilter(ChatConstants.RECEIVE_ACTION));
        ChatConnector member = new ChatConnector(app, other);
        member.start();
        member.join(9L);

        ChatGroupOnlineActivity group = Robolectric.buildActivity(ChatGroupOnlineActivity.class,
                new Intent().putExtra(ApplicationPreference.GROUP_ID_KEY, 9L).putExtra("title", "Nine")).setup().get();
        await(() -> group.connector.isActive() && server.isOnline(me));
        ((EditText) group.findViewById(R.id.et_chat_content)).setText("all");
        group.findViewById(R.id.btn_chat_send).performClick();
        await(() -> group.messages.get(0).isSent() && !received.isEmpty());
        assertEquals(Long.valueOf(9L), received.get(0).getGroupId());
        assertEquals("all", received.get(0).getContent());
        member.stop();
    }

    @Test
    public void aLoggedInUsersChatReachesTheImServerThatTheStandInStarted() throws Exception {
        com.belvaza.ui.activity.IndexActivityTest.signUp("13822220003"); // the app's start started the stand-in server only
        ChatOnlineActivity chat = Robolectric.buildActivity(ChatOnlineActivity.class,
                new Intent().putExtra(ApplicationPreference.USER_ID_KEY, 2L).putExtra("title", "Two")).setup().get();
        await(() -> chat.connector.isActive());
    }

    @Test
    public void aMessageThatCanNotBeSentGoesBackToTheBox() throws Exception {
        signUp("13900000415");
        ImServer.start();
        ChatOnlineActivity chat = Robolectric.buildActivity(ChatOnlineActivity.class,
                new Intent().putExtra(ApplicationPreference.USER_ID_KEY, 2L).putExtra("title", "Two")).setup().get();
        await(() -> chat.connector.isActive());
        ReflectionHelpers.<SocketChannel>getField(chat.connector, "channel").close(); // the connection drops
        EditText box = chat.findViewById(R.id.et_chat_content);
        box.setText("hello");
        chat.findViewById(R.id.btn_chat_send).performClick();
        await(chat.messages::isEmpty);
        assertEquals("hello", box.getText().toString());
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
