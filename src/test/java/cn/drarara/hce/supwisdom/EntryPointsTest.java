package cn.drarara.hce.supwisdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.cardemulation.CardEmulation;
import android.os.Looper;
import android.widget.TextView;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.supwisdom.util.ResourceHelper;
import cn.drarara.hce.vo.UserInfoVo;

import com.belvaza.hcedoor.HceDoorLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.CardBackend;
import stubserver.StubServer;

/** The ways into the card from the rest of the app, and the NFC tab on a phone that can be the card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntryPointsTest {

    @Test
    public void doorLauncherStartsAndStopsTheCardService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HceDoorLauncher.launch(activity, 1234567L, "10459", "15100000002", "20190001", "token", "Li Lei", "C1");
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(CapecHostApduService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra(CapecHostApduService.EXTRA_CARD_INFO).contains("20190001"));
        HceDoorLauncher.stop(activity);
        assertEquals(CapecHostApduService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void scannedCodeOfAnInactiveCardOpensActivation() {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SupwisdomVirtualCardHelper.scanResultPay(activity, "token", "15100000002", "Li Lei", "S" + System.nanoTime(), "10459",
                "Campus", null, "SUPWISDOM", CardBackend.newOrder(100, "Canteen"));
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            sleep();
        }
        assertEquals(ActivateHceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void hcePhoneGetsTheNfcTabTheServiceAndTheDefaultPaymentRequest() {
        StubServer.start();
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        UserInfoVo user = new UserInfoVo();
        user.setCustomerCode("10459");
        user.setOutId("20190001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("KEY_PARAM_USER_INFO", user).putExtra("KEY_PARAM_HCE_SUPPORT", true)).setup();
        MainActivity main = controller.get();

        Intent change = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CardEmulation.ACTION_CHANGE_DEFAULT, change.getAction());
        assertEquals(new ComponentName(main, CapecHostApduService.class),
                change.getParcelableExtra(CardEmulation.EXTRA_SERVICE_COMPONENT));
        assertEquals(CapecHostApduService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        main.findViewById(ResourceHelper.getResId(main, "id", "rbtnNfc")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = main.findViewById(ResourceHelper.getResId(main, "id", "tvTip"));
        assertEquals(main.getString(ResourceHelper.getResId(main, "string", "hce_string_supwisdom_nfc_tip")), tip.getText().toString());
        controller.pause().stop().destroy();
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
