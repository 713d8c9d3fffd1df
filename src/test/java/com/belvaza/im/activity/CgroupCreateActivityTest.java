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

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.db.UserDao;
import com.belvaza.im.transform.ChatConstants;
import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.ChatConnector;
import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;
import com.quanotra.MobileCampus.zzu.im.entities.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ImServer;

/** A user picks one of his friends, by letter, into a new group; the group's chat opens and reaches the friend. */
@RunWith(RobolectricTestRunner.class)
public class CgroupCreateActivityTest {

    @Test
    public void pickedFriendGetsTheNewGroupsMessages() throws Exception {
        long bob = signUp("13900000401").getId(), ann = signUp("13900000402").getId();
        long me = signUp("13900000403").getId();
        ImServer server = ImServer.start();
        for (String name : new String[] {"Bob", "Ann"}) {
            UserInfo friend = new UserInfo();
            friend.setID(name.equals("Bob") ? bob : ann);
            friend.setName(name);
            new UserDao().saveFriend(friend, me);
        }
        Application app = RuntimeEnvironment.getApplication();
        List<ChatMessageInfo> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add((ChatMessageInfo) intent.getSerializableExtra(ChatConstants.CHAT_MESSAGE_INFO));
            }
        }, new IntentFilter(ChatConstants.RECEIVE_ACTION));
        ChatConnector bobsPhone = new ChatConnector(app, bob);
        bobsPhone.start();

        CgroupCreateActivity create = Robolectric.buildActivity(CgroupCreateActivity.class).setup().get();
        await(() -> create.friendList.size() == 2 && create.connector.isActive() && server.isOnline(bob));
        int bobRow = create.getPositionForSection("B");
        assertEquals(-1, create.getPositionForSection("Z"));
        create.listView.performItemClick(null, bobRow, 0);
        create.findViewById(R.id.cgroup_create).performClick();
        await(create::isFinishing);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("Bob", open.getStringExtra("title"));

        ChatGroupOnlineActivity group = Robolectric.buildActivity(ChatGroupOnlineActivity.class, open).setup().get();
        await(() -> group.connector.isActive() && server.isOnline(me));
        ((EditText) group.findViewById(R.id.et_chat_content)).setText("welcome");
        group.findViewById(R.id.btn_chat_send).performClick();
        await(() -> !received.isEmpty());
        assertEquals(Long.valueOf(open.getLongExtra(ApplicationPreference.GROUP_ID_KEY, 0)), received.get(0).getGroupId());
        bobsPhone.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
