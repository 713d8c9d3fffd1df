package com.drarara.mobile.virtualcard.view;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IMessenger;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.drarara.hce.service.CapecHostApduService;

import com.belvaza.ui.activity.ecard.ChooseEcardActivityTest;
import com.belvaza.ui.fragment.FragmentHomeNewTest;
import com.drarara.mobile.virtualcard.util.ResoureExchange;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.CardBackend;

/**
 * The virtual card as a new user of a card school meets it from the home tile 校园卡: the card's own
 * password opens it (a wrong one is refused) and a reader reads it, its pay way and a till, its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardFlowTest {

    @Test
    public void aWrongPasswordIsRefusedTheCardsOwnOpensItAndAReaderReadsIt() throws Exception {
        VirtualCardActivity card = openFromHome("13800000241", "张三", "20150001", "123456");
        PwdActivity pwd = askedPassword(card);
        type(pwd, "654321");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());
        type(pwd, "123456");
        waitUntil(pwd::isFinishing);
        assertEquals(9, shadowOf(pwd).getResultCode());

        // the card service the password screen started answers a reader: SELECT PPSE, then the code read
        Intent started = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started = next;
        }
        assertEquals(CapecHostApduService.class.getName(), started.getComponent().getClassName());
        CapecHostApduService service = Robolectric.buildService(CapecHostApduService.class, started).create().startCommand(0, 1).get();
        Messenger reader = new Messenger(service.onBind(new Intent()));
        assertArrayEquals(new byte[] {(byte) 0x90, 0x00}, send(reader, new byte[] {0x00, (byte) 0xA4, 0x04, 0x00, 0x0E,
                '2', 'P', 'A', 'Y', '.', 'S', 'Y', 'S', '.', 'D', 'D', 'F', '0', '1'}));
        byte[] read = send(reader, new byte[] {(byte) 0x80, (byte) 0xCA, 0x00, 0x00, 0x00});
        assertEquals((byte) 0x90, read[read.length - 2]);
        assertTrue(read.length > 2); // the card's code
    }

    @Test
    public void theCampusCardPayWayShowsACodeThatATillTakes() throws Exception {
        VirtualCardActivity card = openFromHome("13800000242", "赵六", "20150004", "222222");
        unlock(card, "222222");
        ResoureExchange res = ResoureExchange.getInstance(card);
        ImageView qr = card.findViewById(res.getIdId("imgQRcode_sdk_virtual_card"));
        waitUntil(() -> qr.getDrawable() != null && card.dialog != null);

        card.findViewById(res.getIdId("lineQrcodeUnit_sdk_virtual_card")).performClick();
        assertTrue(card.dialog.isShowing());
        card.dialog.findViewById(res.getIdId("rel_ecard_pay_sdk_virtual_card")).performClick();
        assertFalse(card.dialog.isShowing());
        assertEquals("使用校园卡余额支付，", ((TextView) card.findViewById(res.getIdId("txUnitPayWay_sdk_virtual_card"))).getText().toString());

        CardBackend.charge("1" + "20150004");
        waitUntil(card::isFinishing);
    }

    @Test
    public void aBankPayWayChosenBeforeStillLetsTheCardOpenOffline() throws Exception {
        signUp("13800000248");
        ChooseEcardActivityTest.bind("张三", "20150001", "123456");
        signUp("13800000248");
        Intent open = FragmentHomeNewTest.openTile("校园卡");
        RuntimeEnvironment.getApplication().getSharedPreferences("sdk_virtual_card", 0).edit()
                .putLong("pay_way_cur_payid_sdk_virtal_card", 7L).putInt("pay_way_cur_pos_sdk_virtal_card", 0).commit();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        opened = Robolectric.buildActivity(VirtualCardActivity.class, open).setup();
        waitUntil(() -> opened.get().dialog != null);
    }

    @Test
    public void theMenuHelpsAndPausesTheCard() throws Exception {
        VirtualCardActivity card = openFromHome("13800000243", "王五", "20150003", "111111");
        unlock(card, "111111");
        waitUntil(() -> card.mMenusArray != null && card.dialog != null); // the card is open: its first code came, no dialog left to show
        assertEquals("[我的银行卡, 使用帮助, 返回首页, 暂停使用]", card.mMenusArray.toString());
        ResoureExchange res = ResoureExchange.getInstance(card);

        menu(card, res, 1);
        assertEquals(ServiceHelpActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        menu(card, res, 3);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null && ((AlertDialog) ShadowAlertDialog.getLatestDialog()).isShowing()
                && "虚拟卡已暂停".equals(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString()));
        Intent stop = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            stop = next;
        }
        assertEquals("", stop.getStringExtra(CapecHostApduService.EXTRA_CARD_INFO));
    }

    private ActivityController<VirtualCardActivity> opened;

    /** A user of 郑州大学 binds the card, logs in again and taps the home tile 校园卡: the card screen. */
    private VirtualCardActivity openFromHome(String phone, String holder, String cardNo, String password) throws Exception {
        signUp(phone);
        ChooseEcardActivityTest.bind(holder, cardNo, password);
        signUp(phone);
        Intent open = FragmentHomeNewTest.openTile("校园卡");
        assertEquals(VirtualCardActivity.class.getName(), open.getComponent().getClassName());
        opened = Robolectric.buildActivity(VirtualCardActivity.class, open).setup();
        return opened.get();
    }

    /** The card screen closes, and its code and pay-result timers with it. */
    @After
    public void close() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    /** The card not yet open asks for its pay password. */
    private static PwdActivity askedPassword(VirtualCardActivity card) {
        Intent[] asked = {null};
        waitUntil(() -> {
            for (ShadowActivity.IntentForResult next; asked[0] == null && (next = shadowOf(card).getNextStartedActivityForResult()) != null; ) {
                asked[0] = PwdActivity.class.getName().equals(next.intent.getComponent().getClassName()) ? next.intent : null;
            }
            return asked[0] != null;
        });
        return Robolectric.buildActivity(PwdActivity.class, asked[0]).setup().get();
    }

    /** The card's password opens it; the card screen hears so. */
    private static void unlock(VirtualCardActivity card, String password) {
        PwdActivity pwd = askedPassword(card);
        type(pwd, password);
        waitUntil(pwd::isFinishing);
        shadowOf(card).receiveResult(pwd.getIntent(), 9, shadowOf(pwd).getResultIntent());
    }

    private static void type(PwdActivity pwd, String digits) {
        ViewGroup pad = pwd.findViewById(ResoureExchange.getInstance(pwd).getIdId("pwd_view_sdk_virtual_card"));
        ((EditText) pad.getChildAt(0)).setText(digits);
    }

    /** The title bar's menu, and its item at the position. */
    private static void menu(VirtualCardActivity card, ResoureExchange res, int position) {
        card.findViewById(res.getIdId("btnBarRight_sdk_virtual_card")).performClick();
        ListView items = card.typePop.getView().findViewById(res.getIdId("popup_lv_sdk_virtual_card"));
        items.performItemClick(null, position, position);
    }

    private final List<byte[]> answers = new ArrayList<>();
    /** The NFC stack's side of the binder, which the card service answers (in one process it hands over its own message). */
    private final Messenger nfcStack = new Messenger(new IMessenger.Stub() {
        @Override
        public void send(Message msg) {
            answers.add(msg.getData().getByteArray("data"));
        }
    });

    private byte[] send(Messenger card, byte[] apdu) throws Exception {
        int before = answers.size();
        Message command = Message.obtain(null, 0);
        Bundle data = new Bundle();
        data.putByteArray("data", apdu);
        command.setData(data);
        command.replyTo = nfcStack;
        card.send(command);
        waitUntil(() -> answers.size() > before);
        return answers.get(before);
    }

    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
