package cn.drarara.hce.supwisdom;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.util.CapecKeyCache;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;
import cn.drarara.hce.vo.UserInfoVo;

import com.belvaza.common.LineCardHelper;
import com.belvaza.scheme.SchemeActivity;
import com.belvaza.support.TestSystemApplication;
import com.belvaza.ui.activity.ecard.ChooseEcardActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import stubserver.CardBackend;
import stubserver.StubServer;

/** The Supwisdom card as a new user meets it: activation, the pay code, a scanned payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupwisdomFlowTest {

    private UserInfoVo user;

    @Before
    public void setUp() {
        StubServer.start();
        user = new UserInfoVo(); // the holder of a card of the school's card system (password 333333)
        user.setCustomerCode("3");
        user.setCustomerName("河南工业大学");
        user.setUserName("周九");
        user.setOutId("20170001");
        user.setSessionId("session-1");
    }

    @Test
    @Config(application = TestSystemApplication.class)
    public void aCardActivatedFromAScannedCodeStartsItsCardService() throws Exception {
        signUp("13800000245", "3"); // 河南工业大学 runs Supwisdom's card system
        ChooseEcardActivityTest.bind("周九", "20170001", "333333");
        signUp("13800000245", "3");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true); // a phone that emulates cards
        ActivateHceActivity activity = (ActivateHceActivity) scanned(CardBackend.newOrder(800, "Canteen 2"));
        type(activity, CardBackend.activationCode("20170001"));
        waitUntil(activity::isFinishing);

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertTrue(main.getBooleanExtra("KEY_PARAM_HCE_SUPPORT", false));
        Robolectric.buildActivity(MainActivity.class, main).setup().pause().stop().destroy(); // its pay-result poll ends with it
        Intent service = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service = next;
        }
        assertEquals(CapecHostApduService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra(CapecHostApduService.EXTRA_CARD_INFO).contains("\"outId\":\"20170001\""));
    }

    @Test
    @Config(application = TestSystemApplication.class)
    public void aTillIsPaidFromTheCardsOwnBalanceAndLowersIt() throws Exception {
        signUp("13800000247", "3");
        ChooseEcardActivityTest.bind("吴十", "20170002", "666666"); // his own card, whose payments no other test's pay code hears
        signUp("13800000247", "3");
        ActivateHceActivity activate = (ActivateHceActivity) scanned(CardBackend.newOrder(100, "Canteen 3"));
        type(activate, CardBackend.activationCode("20170002"));
        waitUntil(activate::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activate).getNextStartedActivity().getComponent().getClassName());
        BigDecimal before = balance(); // the card's main purse as the e-card server shows it
        PayConfirmActivity over = (PayConfirmActivity) scanned(CardBackend.newOrder(before.movePointRight(2).intValue() + 1, "Canteen 3"));
        over.findViewById(id(over, "btnConfirmPay")).performClick();
        waitUntil(over::isFinishing);
        PayFailActivity failed = Robolectric.buildActivity(PayFailActivity.class, shadowOf(over).getNextStartedActivity()).setup().get();
        assertEquals("余额不足", ((TextView) failed.findViewById(id(failed, "tvErrorMessage"))).getText().toString());

        PayConfirmActivity under = (PayConfirmActivity) scanned(CardBackend.newOrder(250, "Canteen 3"));
        under.findViewById(id(under, "btnConfirmPay")).performClick();
        waitUntil(under::isFinishing);
        assertEquals(before.subtract(new BigDecimal("2.50")), balance());
    }

    /** A till's code the app scanned goes through its router: the screen that opens. */
    private static Activity scanned(String qrText) throws Exception {
        String data = URLEncoder.encode("{\"result\":\"" + qrText + "\"}", "UTF-8");
        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("campus://app.example?page=supwisdomScanResult&data=" + data))).setup().get();
        waitUntil(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent next = shadowOf(router).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static BigDecimal balance() {
        String[] fare = {null};
        new LineCardHelper().refreshBalance(info -> fare[0] = info.getMainFare());
        waitUntil(() -> fare[0] != null);
        return new BigDecimal(fare[0]);
    }

    @Test
    public void activationRefusesAWrongCodeThenOpensTheCard() {
        String code = CardBackend.activationCode(user.getOutId());
        ActivateHceActivity activity = Robolectric.buildActivity(ActivateHceActivity.class, withUser(new Intent())).setup().get();
        type(activity, code.equals("000000") ? "111111" : "000000");
        TextView prompt = activity.findViewById(id(activity, "tvErrorPrompt"));
        waitUntil(() -> prompt.getVisibility() == View.VISIBLE);
        assertEquals("激活码错误", prompt.getText().toString());

        type(activity, code);
        waitUntil(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertNotNull(new CapecKeyCache(activity).getSupwisdomActivate(user.getCustomerCode(), user.getOutId()));
    }

    @Test
    public void payCodeShowsAndChangesWithTheServerClock() {
        activate();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, withUser(new Intent())).setup();
        ImageView qr = main.get().findViewById(id(main.get(), "ivErCode"));
        waitUntil(() -> qr.getDrawable() != null);
        Bitmap first = ((BitmapDrawable) qr.getDrawable()).getBitmap();

        CapecKeyCache cache = new CapecKeyCache(main.get());
        ResSupwisdomActivate activate = cache.getSupwisdomActivate(user.getCustomerCode(), user.getOutId());
        activate.setTimeDiff(activate.getTimeDiff() + 30_000L);
        cache.saveSupwisdomActivate(user.getCustomerCode(), user.getOutId(), activate);
        main.get().findViewById(id(main.get(), "ibtnErCodeRefresh")).performClick();
        waitUntil(() -> !first.sameAs(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        main.pause().stop().destroy();
    }

    @Test
    public void scannedOrderIsPaidFromTheConfirmScreen() {
        activate();
        String order = CardBackend.newOrder(1250, "Canteen 1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, withUser(new Intent())).setup();
        PayConfirmActivity confirm = scan(main.get(), order);
        assertEquals("¥12.50", ((TextView) confirm.findViewById(id(confirm, "tvPayMoney"))).getText().toString());
        confirm.findViewById(id(confirm, "btnConfirmPay")).performClick();
        waitUntil(confirm::isFinishing);
        assertTrue(CardBackend.paid(order));
        // the pay code tab hears the payment from the push and opens its result page
        boolean[] opened = {false};
        waitUntil(() -> {
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            opened[0] |= next != null && Intent.ACTION_VIEW.equals(next.getAction()) && next.getDataString().contains("payresult.html");
            return opened[0];
        });
        main.pause().stop().destroy();
    }

    @Test
    public void largeOrderAsksForThePasswordAndFailsOnTheBalance() {
        activate();
        String order = CardBackend.newOrder(20000, "Bookshop");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, withUser(new Intent())).setup();
        PayConfirmActivity confirm = scan(main.get(), order);
        main.pause().stop().destroy();
        confirm.findViewById(id(confirm, "btnConfirmPay")).performClick();
        waitUntil(() -> confirm.passwordDialog != null && confirm.passwordDialog.isShowing());
        type(confirm.passwordDialog.findViewById(id(confirm, "viewKeyboard")), "333333");
        waitUntil(confirm::isFinishing);
        Intent fail = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayFailActivity.class.getName(), fail.getComponent().getClassName());
        PayFailActivity failed = Robolectric.buildActivity(PayFailActivity.class, fail).setup().get();
        assertEquals("余额不足", ((TextView) failed.findViewById(id(failed, "tvErrorMessage"))).getText().toString());
        assertFalse(CardBackend.paid(order));
    }

    @Test
    public void menuDisableSuspendsTheCardAndCloses() {
        activate();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, withUser(new Intent())).setup();
        main.get().findViewById(id(main.get(), "ibtnMenu")).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(id(main.get(), "btnPopupMenuDisabled")).performClick();
        ShadowDialog.getLatestDialog().findViewById(id(main.get(), "btnConfirm")).performClick();
        waitUntil(main.get()::isFinishing);
        main.pause().stop().destroy();
    }

    /** Activates the user's card with a code from the card office. */
    private void activate() {
        ActivateHceActivity activity = Robolectric.buildActivity(ActivateHceActivity.class, withUser(new Intent())).setup().get();
        type(activity, CardBackend.activationCode(user.getOutId()));
        waitUntil(activity::isFinishing);
    }

    /** The scan tab opens the scanner; its result and the scanned order opens the confirm screen. */
    private PayConfirmActivity scan(MainActivity main, String qrText) {
        main.findViewById(id(main, "rbtnQrCordeScanning")).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals("com.zbar.lib.CaptureActivity", capture.getComponent().getClassName());
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", qrText));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                && PayConfirmActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        return Robolectric.buildActivity(PayConfirmActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private Intent withUser(Intent intent) {
        return intent.putExtra("KEY_PARAM_USER_INFO", user);
    }

    private static int id(Activity activity, String name) {
        return ResourceHelper.getResId(activity, "id", name);
    }

    private static void type(Activity activity, String digits) {
        type(activity.findViewById(id(activity, "viewKeyboard")), digits);
    }

    /** Taps the number pad's keys. */
    private static void type(View keyboard, String digits) {
        for (char digit : digits.toCharArray()) {
            findButton((ViewGroup) keyboard, String.valueOf(digit)).performClick();
        }
    }

    private static Button findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = findButton((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
