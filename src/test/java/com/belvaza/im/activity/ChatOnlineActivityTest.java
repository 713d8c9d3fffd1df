package com.belvaza.im.activity;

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
import com.beldatix.mobile.app.ApplicationBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.im.transform.ChatConstants;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.ChatConnector;
import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ImServer;

/** User 1 chats with user 2 through the IM stand-in: the message is acknowledged, relayed, and answered. */
@RunWith(RobolectricTestRunner.class)
public class ChatOnlineActivityTest {

    @Test
    public void messageGoesToTheOtherUserAndTheAnswerComesBack() throws Exception {
        ImServer server = ImServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ApplicationBeanFactory factory = new ApplicationBeanFactory(app);
        LoginUserResult me = new LoginUserResult();
        me.setId(1L);
        factory.registerBean(LoginUserResult.class, me);
        BeanFactoryHelper.setFactory(factory);

        List<ChatMessageInfo> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add((ChatMessageInfo) intent.getSerializableExtra(ChatConstants.CHAT_MESSAGE_INFO));
            }
        }, new IntentFilter(ChatConstants.RECEIVE_ACTION));
        ChatConnector other = new ChatConnector(app, 2L);
        other.start();

        ChatOnlineActivity chat = Robolectric.buildActivity(ChatOnlineActivity.class,
                new Intent().putExtra(ApplicationPreference.USER_ID_KEY, 2L).putExtra("title", "Two")).setup().get();
        await(() -> chat.connector.isActive() && server.isOnline(1L) && server.isOnline(2L));

        ((EditText) chat.findViewById(R.id.et_chat_content)).setText("hello");
        chat.findViewById(R.id.btn_chat_send).performClick();
        await(() -> chat.messages.get(0).isSent() && !received.isEmpty());
        assertEquals("hello", received.get(0).getContent());
        assertEquals(Long.valueOf(1L), received.get(0).getFromUserId());

        ChatMessageInfo answer = new ChatMessageInfo();
        answer.setToUserId(1L);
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
        ImServer server = ImServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ApplicationBeanFactory factory = new ApplicationBeanFactory(app);
        LoginUserResult me = new LoginUserResult();
        me.setId(3L);
        factory.registerBean(LoginUserResult.class, me);
        BeanFactoryHelper.setFactory(factory);
        List<ChatMessageInfo> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add((ChatMessageInfo) intent.getSerializableExtra(ChatConstants.CHAT_MESSAGE_INFO));
            }
        }, new IntentFilter(ChatConstants.RECEIVE_ACTION));
        ChatConnector member = new ChatConnector(app, 4L);
        member.start();
        member.join(9L);

        ChatGroupOnlineActivity group = Robolectric.buildActivity(ChatGroupOnlineActivity.class,
                new Intent().putExtra(ApplicationPreference.GROUP_ID_KEY, 9L).putExtra("title", "Nine")).setup().get();
        await(() -> group.connector.isActive() && server.isOnline(3L));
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

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
