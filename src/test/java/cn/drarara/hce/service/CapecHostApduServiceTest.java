package cn.drarara.hce.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IMessenger;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import cn.drarara.hce.vo.UserInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** A reader talks to the card service the way the NFC stack does: command APDUs in, the handler's answers out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CapecHostApduServiceTest {

    private final List<byte[]> answers = new ArrayList<>();

    @Test
    public void answersSelectAndReadWithTheCardsCode() throws Exception {
        StubServer.start();
        UserInfoVo user = new UserInfoVo();
        user.setCustomerCode("10459");
        user.setCustomerName("Campus");
        user.setOutId("20190001");
        user.setAsn(1234567L);
        user.setSessionId("session-1");
        Intent start = new Intent().putExtra(CapecHostApduService.EXTRA_CARD_INFO, user.toString());
        CapecHostApduService service = Robolectric.buildService(CapecHostApduService.class, start).create().startCommand(0, 1).get();
        Messenger card = new Messenger(service.onBind(new Intent()));

        send(card, new byte[] {0x00, (byte) 0xA4, 0x04, 0x00, 0x05, 1, 2, 3, 4, 5});
        send(card, new byte[] {(byte) 0x80, (byte) 0xCA, 0x00, 0x00, 0x00});

        assertArrayEquals(new byte[] {(byte) 0x90, 0x00}, answers.get(0));
        byte[] read = answers.get(1);
        assertArrayEquals(new byte[] {(byte) 0x90, 0x00}, Arrays.copyOfRange(read, read.length - 2, read.length));
        String code = new String(read, 0, read.length - 2, StandardCharsets.US_ASCII);
        assertTrue(code, code.matches("[0-9A-F]{16}[0-9]{8}"));
        assertTrue(service.keyObtained);
    }

    @Test
    public void withoutACardEveryCommandIsRefused() {
        CapecHostApduService service = Robolectric.buildService(CapecHostApduService.class,
                new Intent().putExtra(CapecHostApduService.EXTRA_CARD_INFO, "")).create().startCommand(0, 1).get();
        assertArrayEquals(CapecHostApduService.RESPONSE_ERROR,
                service.processCommandApdu(new byte[] {0x00, (byte) 0xA4, 0x04, 0x00, 0x00}, null));
    }

    private void send(Messenger card, byte[] apdu) throws Exception {
        int before = answers.size();
        Message command = Message.obtain(null, 0);
        Bundle data = new Bundle();
        data.putByteArray("data", apdu);
        command.setData(data);
        // the NFC stack's side of the binder; in one process the service hands over its own message
        command.replyTo = new Messenger(new IMessenger.Stub() {
            @Override
            public void send(Message msg) {
                answers.add(msg.getData().getByteArray("data"));
            }
        });
        card.send(command);
        for (int i = 0; i < 200 && answers.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(before + 1, answers.size());
    }
}
