package com.bralefen.sdk.imchat.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bralefen.comm.chatroom.MemberInfo;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.PushMessage;
import com.bralefen.sdk.imchat.push.service.BusinessReceiver;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.login.LoginDialog;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.login.bean.ThirdPartyUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** After the silent login the IM client runs: joining a room and a message sent to it reach PushManager's callback, once, a later login's connection replacing the last one's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRoomPushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper and the receiver service for each packet the IM client hands over, until done. */
    private void await(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                Robolectric.buildService(BusinessReceiver.class, started).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void roomMessagesReachThePushCallback() throws Exception {
        StubServer.start();
        HJSDK.init(app, "YOUR_HJSDK_APP_ID", "YOUR_HJSDK_APP_KEY", "YOUR_HJSDK_APP_SECRET", "YOUR_HJSDK_PARTNER", null, null);
        ThirdPartyUserBean partner = new ThirdPartyUserBean();
        partner.thirdPartyID = "20175678";
        partner.thirdPartyToken = "campus-session";
        UserManager.getInstance().setPartnerInfo(partner);
        final List<ChatBean> pushes = new ArrayList<>();
        PushManager.getInstance().registerCallback(PushManager.PUSH_CHAT_MSG, (type, response) -> pushes.add((ChatBean) response));
        final int[] login = {-1};
        LoginDialog.silentLogin(code -> login[0] = code);
        await(() -> login[0] == 0 && PushHelper.getInstance().isConnected());

        new ChatRoomJoiner("777").joinRoom();
        // An earlier test's live room can still push to this app, so the pushes are picked by room.
        await(() -> pushes.stream().anyMatch(push -> push.action == 103 && "777".equals(push.roomId)));

        send("777", "{\"type\":9,\"text\":\"大家好\",\"sender\":{\"uid\":\"" + HJSDK.User.getUserId() + "\"}}");
        await(() -> pushes.stream().anyMatch(push -> push.action == 100 && "777".equals(push.roomId)));
        ChatBean message = pushes.stream().filter(push -> push.action == 100 && "777".equals(push.roomId)).findFirst().get();
        assertEquals("大家好", message.text);
        assertEquals(9, message.type);
        assertEquals(HJSDK.User.getUserId(), message.sender.uid);
    }

    @Test
    public void aLaterLoginsConnectionReplacesTheLastOnes() throws Exception {
        LiveUsers.start();
        LiveUsers.logIn("20175801");
        new ChatRoomJoiner("778").joinRoom();
        LiveUsers.logIn("20175802"); // another user on this device: the first one's pushes no longer come in
        new ChatRoomJoiner("778").joinRoom();
        final List<ChatBean> pushes = new ArrayList<>();
        PushManager.getInstance().registerCallback(PushManager.PUSH_CHAT_MSG, (type, response) -> pushes.add((ChatBean) response));
        send("778", "{\"type\":9,\"text\":\"大家好\",\"sender\":{\"uid\":\"" + HJSDK.User.getUserId() + "\"}}"); // to both members
        long settled = System.currentTimeMillis() + 3000;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(1, pushes.stream().filter(push -> push.action == 100).count());
    }

    @Test
    public void eachQuittingMemberIsReportedWithItsOwnUid() {
        final List<String> quits = new ArrayList<>();
        PushManager.getInstance().registerCallback(PushManager.PUSH_CHAT_MSG, (type, response) -> {
            if (((ChatBean) response).action == 16) quits.add(((ChatBean) response).anchorBean.uid);
        });
        PushMessage quit = new PushMessage();
        quit.action = 202;
        quit.content = Arrays.asList(new MemberInfo("a"), new MemberInfo("b"));
        new BusinessReceiver().dispatchPushMessage(quit);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), quits);
    }

    /** Another client of the same user sends to the room. */
    private static void send(String room, String payload) throws Exception {
        String form = "uid=" + HJSDK.User.getUserId() + "&token=" + HJSDK.User.getUserToken() + "&roomid=" + room
                + "&payload=" + URLEncoder.encode(payload, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL("http://im.live.example/send").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
