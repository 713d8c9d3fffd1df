package com.bralefen.sdk.hjpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.login.LoginDialog;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.login.bean.ThirdPartyUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The payment page's wallet request: the live back end's balance is shown and kept for the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void theWalletIsLoadedAndItsBalanceKept() throws Exception {
        StubServer.start();
        HJSDK.init(RuntimeEnvironment.getApplication(), "YOUR_HJSDK_APP_ID", "YOUR_HJSDK_APP_KEY",
                "YOUR_HJSDK_APP_SECRET", "YOUR_HJSDK_PARTNER", null, null);
        ThirdPartyUserBean partner = new ThirdPartyUserBean();
        partner.thirdPartyID = "20178888";
        partner.thirdPartyToken = "campus-session";
        UserManager.getInstance().setPartnerInfo(partner);
        final int[] login = {-1};
        LoginDialog.silentLogin(code -> login[0] = code);
        await(() -> login[0] == 0);

        String uid = UserUtils.getUserId();
        WalletBalanceStore.setBalance(uid, 99);
        final long[] shown = {-1};
        new PaymentBase(new PaymentBase.PaymentCallback() {
            public void onChargePackLoaded(com.bralefen.sdk.hjpay.bean.ChargePackBean packBean) {}
            public void onPartnerChargeLoaded(com.bralefen.sdk.hjpay.bean.PartnerChargeDataBean dataBean, int chargeType) {}
            public void onBalanceLoaded(long balance) { shown[0] = balance; }
            public void onError(int errno, String msg) {}
            public void onWalletError() {}
            public void onChargePackError() {}
        }).requestWallet();
        await(() -> shown[0] >= 0);
        // A new partner user's wallet is empty (only a purchase, which the stand-ins never make, fills it).
        assertEquals(0, shown[0]);
        assertEquals(0, WalletBalanceStore.getBalance(uid));
    }
}
