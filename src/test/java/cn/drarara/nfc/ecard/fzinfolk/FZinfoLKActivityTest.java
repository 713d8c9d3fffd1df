package cn.drarara.nfc.ecard.fzinfolk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.base.BaseFZinfoLKActivity;
import cn.drarara.nfc.ecard.fzinfolk.ble.FZinfoLKCompleteActivity;
import cn.drarara.nfc.ecard.fzinfolk.ble.MainActivity;
import cn.drarara.nfc.ecard.fzinfolk.db.SysLogDbHelper;

import com.belvaza.support.TestSystemApplication;
import com.belvaza.ui.activity.IndexActivityTest;
import com.belvaza.ui.activity.ecard.ChooseEcardActivityTest;
import com.belvaza.ui.fragment.FragmentHomeNewTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.function.BooleanSupplier;

import stubcard.StandInCard;
import stubserver.NfcBackend;
import stubserver.StubServer;

/** The NFC claim screen with a stand-in card on the reader and the stand-in claim server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FZinfoLKActivityTest {

    private static final byte[] UID = {1, 2, 3, 4};

    @Before
    public void setUp() {
        StubServer.start();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    private static ActivityController<FZinfoLKActivity> open(StandInCard card) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FZinfoLKActivity.class)
                .putExtra(BaseFZinfoLKActivity.KEY_PARAM_CUSTOMERCODE, "1001")
                .putExtra(BaseFZinfoLKActivity.KEY_PARAM_UNITCODE, "01")
                .putExtra(BaseFZinfoLKActivity.KEY_PARAM_ECARDCODE, "CAP_T");
        ActivityController<FZinfoLKActivity> controller = Robolectric.buildActivity(FZinfoLKActivity.class, start).setup();
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        return controller;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void subsidyIsClaimedOntoAnM1CardAndTheCompleteScreenShows() throws Exception {
        NfcBackend.Account account = NfcBackend.account("0000000004030201");
        account.items.add(new Object[] {"S1", "助学补助", 500, true});
        StandInCard card = StandInCard.m1(UID, 1, NfcBackend.hex("A0A1A2A3A4A5"),
                NfcBackend.sector("2026001", "张三", 1000, 0, "20261201"));
        FZinfoLKActivity activity = open(card).get();

        ListView list = activity.findViewById(R.id.fzinfo_id_replacement_listview);
        await(() -> list.getAdapter().getCount() == 2);
        assertTrue(shows(activity.getWindow().getDecorView(), "张三"));
        list.getAdapter().getView(1, null, list).performClick();
        await(activity::isFinishing);

        assertEquals("S1", account.claimed.get(0));
        assertEquals(1500, new java.math.BigInteger(1, java.util.Arrays.copyOf(card.block(6), 4)).intValue());
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(FZinfoLKCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> BaseFZinfoLKActivity.ACTION_BROADCAST_LK_SUCCESS.equals(i.getAction())));
        FZinfoLKCompleteActivity complete = Robolectric.buildActivity(FZinfoLKCompleteActivity.class, done).setup().get();
        assertTrue(shows(complete.getWindow().getDecorView(), "完成1笔领款，共计5.00元"));
    }

    @Test
    public void aSecondTapDuringAClaimLeavesItToFinishForTheSameCard() throws Exception {
        NfcBackend.account("0000000005040302").items.add(new Object[] {"S1", "助学补助", 500, true});
        StandInCard card = StandInCard.m1(new byte[] {2, 3, 4, 5}, 1, NfcBackend.hex("A0A1A2A3A4A5"),
                NfcBackend.sector("2026005", "钱七", 1000, 0, "20261201"));
        ActivityController<FZinfoLKActivity> controller = open(card);
        FZinfoLKActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.fzinfo_id_replacement_listview);
        await(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).performClick();

        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> BaseFZinfoLKActivity.ACTION_BROADCAST_LK_SUCCESS.equals(i.getAction())
                        && "2026005".equals(i.getStringExtra(BaseFZinfoLKActivity.KEY_RES_OUTID))));
    }

    @Test
    @Config(application = TestSystemApplication.class)
    public void theHomeTileOpensTheClaimForTheCardOnTheReader() throws Exception {
        IndexActivityTest.signUp("13800000244"); // at 郑州大学, which runs its card system's default scheme
        ChooseEcardActivityTest.bind("张三", "20150001", "123456");
        IndexActivityTest.signUp("13800000244");
        NfcBackend.Account account = NfcBackend.account("00000000000000004004");
        account.items.add(new Object[] {"S4", "助学补助", 300, true});
        StandInCard card = StandInCard.cpu(UID, "00000000000000004004", "张三", "20150001", 1000, 0);
        FZinfoLKActivity activity = readOnTheTile(card);

        ListView list = activity.findViewById(R.id.fzinfo_id_replacement_listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).performClick();
        await(activity::isFinishing);
        assertEquals("S4", account.claimed.get(0));
        assertEquals(1300, card.purse(0) + card.purse(1));
    }

    @Test
    @Config(application = TestSystemApplication.class)
    public void theHomeTileClaimsBothDueSubsidiesOfASupwisdomCardOnce() throws Exception {
        IndexActivityTest.signUp("13800000246", "3"); // at 河南工业大学, which runs Supwisdom's card system
        ChooseEcardActivityTest.bind("周九", "20170001", "333333");
        IndexActivityTest.signUp("13800000246", "3");
        NfcBackend.Account account = NfcBackend.account("06070809"); // Supwisdom's claim knows the card by its UID
        account.items.add(new Object[] {"W1", "助学补助", 300, true});
        account.items.add(new Object[] {"W2", "餐费补助", 200, true});
        StandInCard card = StandInCard.supwisdom(new byte[] {9, 8, 7, 6}, "00000000000000005005", "周九", "20170001", 1000);
        FZinfoLKActivity activity = readOnTheTile(card);
        ListView list = activity.findViewById(R.id.fzinfo_id_replacement_listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertTrue(shows(activity.getWindow().getDecorView(), "20170001"));
        list.getAdapter().getView(2, null, list).performClick();
        await(activity::isFinishing);
        assertEquals(java.util.List.of("W1", "W2"), account.claimed);
        assertEquals(1500, card.purse(0));

        FZinfoLKActivity again = readOnTheTile(card);
        await(() -> shows(again.getWindow().getDecorView(), "你已经领取全部未领款啦"));
        assertEquals(1500, card.purse(0));
    }

    private static FZinfoLKActivity readOnTheTile(StandInCard card) throws Exception {
        ActivityController<FZinfoLKActivity> controller = Robolectric.buildActivity(FZinfoLKActivity.class,
                FragmentHomeNewTest.openTile("补助领取")).setup();
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        return controller.get();
    }

    @Test
    public void theDemoHostOpensTheClaimForItsTestCard() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.fzinfolk_demo_start).performClick();
        Intent claim = shadowOf(host).getNextStartedActivity();
        assertEquals(FZinfoLKActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals("0000000001", claim.getStringExtra("KEY_PARAM_CARDNO"));
    }

    @Test
    public void aCpuCardWithNothingDueShowsNotDue() throws Exception {
        NfcBackend.account("00000000000000002002").items.add(new Object[] {"S2", "奖学金", 800, false});
        StandInCard card = StandInCard.cpu(UID, "00000000000000002002", "李四", "2026002", 2000, 0);
        FZinfoLKActivity activity = open(card).get();

        await(() -> shows(activity.getWindow().getDecorView(), "未到领取日期"));
        assertTrue(activity.findViewById(R.id.fzinfo_id_emptyHint).isShown());
        assertTrue(shows(activity.getWindow().getDecorView(), "2026002"));
    }

    @Test
    public void aZeroChargeTheCardMissedIsWrittenOnItsNextRead() throws Exception {
        NfcBackend.Account account = NfcBackend.account("00000000000000003003");
        account.zeroChargeDue = true;
        StandInCard card = StandInCard.cpu(UID, "00000000000000003003", "王五", "2026003", 0, 300);
        SysLogDbHelper db = new SysLogDbHelper(RuntimeEnvironment.getApplication());
        db.open();
        db.insert("04030201" + "00000000000000003003", "{\"asn\":\"00000000000000003003\",\"opfare\":300,"
                + "\"opdt\":\"20261214080000\",\"mac2\":4660,\"fid\":\"EC12\"}");
        db.close();
        FZinfoLKActivity activity = open(card).get();

        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shows(activity.getWindow().getDecorView(), "补助冲零日期已写入"));
        assertFalse(account.zeroChargeDue);

        assertEquals(0, card.purse(1));
        db.open();
        assertEquals(0, db.query(new String[] {"id"}, "04030201" + "00000000000000003003").getCount());
        db.close();
        assertFalse(account.log.isEmpty());
    }

    @Test
    public void aDueZeroChargeClearsTheM1SubsidyPurse() throws Exception {
        NfcBackend.Account account = NfcBackend.account("0000000008070605");
        account.zeroChargeDue = true;
        StandInCard card = StandInCard.m1(new byte[] {5, 6, 7, 8}, 1, NfcBackend.hex("A0A1A2A3A4A5"),
                NfcBackend.sector("2026004", "赵六", 100, 250, "20261201"));
        open(card);

        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> BaseFZinfoLKActivity.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS.equals(i.getAction())));

        assertFalse(account.zeroChargeDue);
        // main purse 100 kept, subsidy 0, subsidy count 1, next reset date a year on
        assertEquals("00000064" + "00000000" + "0000" + "0001" + "20271201", NfcBackend.toHex(card.block(6)));
    }
}
