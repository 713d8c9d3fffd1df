package com.bralefen.sdk.hjpay;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.liveinteract.LiveUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The payment page's wallet request: the live back end's balance is shown and kept for the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletTest {

    @Test
    public void theWalletIsLoadedAndItsBalanceKept() throws Exception {
        LiveUsers.start();
        LiveUsers.logIn("20178888");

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
        LiveUsers.await(() -> shown[0] >= 0);
        // A new partner user's wallet is empty (only a purchase, which the stand-ins never make, fills it).
        assertEquals(0, shown[0]);
        assertEquals(0, WalletBalanceStore.getBalance(uid));
    }
}
