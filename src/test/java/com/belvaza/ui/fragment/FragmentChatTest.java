package com.belvaza.ui.fragment;

import static com.belvaza.ui.activity.IndexActivityTest.await;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.db.DbInitializer;
import com.belvaza.db.UserDao;
import com.belvaza.im.activity.ChatGroupOnlineActivity;
import com.belvaza.im.activity.ChatOnlineActivity;
import com.belvaza.im.activity.CgroupCreateActivity;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.IndexActivity;
import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.ChatConnector;
import com.quanotra.MobileCampus.zzu.im.entities.MessageInfo;
import com.quanotra.MobileCampus.zzu.im.entities.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import stubserver.ImServer;

/** The message tab lists the user's recent chats: a sent message shows under the friend's name (a group's from the server, listed once however many messages), opens its chat, and can be deleted. */
@RunWith(RobolectricTestRunner.class)
public class FragmentChatTest {

    @Test
    public void classmatesAreOfferedForANewGroup() throws Exception {
        signUp("13800000033", "2"); // a classmate proves by his student number that he studies there
        StudentBindActivity bind = Robolectric.buildActivity(StudentBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.etName)).setText("钱七");
        ((EditText) bind.findViewById(R.id.et_student_no)).setText("20160001");
        bind.findViewById(R.id.btn_student_bind).performClick();
        await(bind::isFinishing);

        long me = signUp("13800000034", "2").getId();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_MESSAGE).performClick();
        await(() -> !new DbInitializer().loadFriends(me).isEmpty()); // the chat list keeps the contact groups
        CgroupCreateActivity create = Robolectric.buildActivity(CgroupCreateActivity.class).setup().get(); // 发起群聊
        ListView friends = create.findViewById(R.id.cgroup_list);
        await(() -> friends.getAdapter().getCount() == friends.getHeaderViewsCount() + friends.getFooterViewsCount() + 1);
        assertEquals("钱七", ((FriendInfo) friends.getItemAtPosition(friends.getHeaderViewsCount())).getFriendName());
    }

    @Test
    public void sentMessageShowsInRecentChatsAndOpensTheChat() throws Exception {
        ImServer server = ImServer.start();
        long ann = signUp("13800000032").getId();
        LoginUserResult me = signUp("13800000031", "2"); // at a school without the student circle
        UserInfo bob = new UserInfo();
        bob.setID(9031L);
        bob.setName("Bob");
        new UserDao().saveFriend(bob, me.getId());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_MESSAGE).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = index.findViewById(R.id.fragment_listview);

        ChatOnlineActivity chat = Robolectric.buildActivity(ChatOnlineActivity.class,
                new Intent().putExtra(ApplicationPreference.USER_ID_KEY, 9031L).putExtra("title", "Bob")).setup().get();
        // the server has the login before the screen's connector is up (its start ends after), and a send before that is dropped
        await(() -> server.isOnline(me.getId()) && ReflectionHelpers.<ChatConnector>getField(chat, "connector").isActive());
        ((EditText) chat.findViewById(R.id.et_chat_content)).setText("hello");
        chat.findViewById(R.id.btn_chat_send).performClick();
        await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int row = list.getHeaderViewsCount();
        MessageInfo info = (MessageInfo) list.getItemAtPosition(row);
        assertEquals("Bob", info.getCharter());
        assertEquals("hello", info.getMsg());

        list.performItemClick(null, row, 0);
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(ChatOnlineActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9031L, opened.getLongExtra(ApplicationPreference.USER_ID_KEY, 0));

        View item = list.getAdapter().getView(row, null, list);
        item.findViewById(R.id.recent_chat_delete).performClick();
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());

        // A group chat opened without its name: the list names it from the server's groups, by the other member.
        ChatConnector annIm = new ChatConnector(index, ann);
        annIm.start();
        annIm.join(9032L);
        ChatOnlineActivity group = Robolectric.buildActivity(ChatGroupOnlineActivity.class,
                new Intent().putExtra(ApplicationPreference.GROUP_ID_KEY, 9032L)).setup().get();
        await(() -> ImServer.groupsOf(me.getId()).getOrDefault(9032L, Set.of()).size() == 2);
        ((EditText) group.findViewById(R.id.et_chat_content)).setText("hi all");
        group.findViewById(R.id.btn_chat_send).performClick();
        await(() -> list.getItemAtPosition(row) instanceof MessageInfo m && "同学0032".equals(m.getCharter()));
        ((EditText) group.findViewById(R.id.et_chat_content)).setText("again");
        group.findViewById(R.id.btn_chat_send).performClick();
        await(() -> list.getItemAtPosition(row) instanceof MessageInfo m && "again".equals(m.getMsg()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        annIm.stop();
    }
}
