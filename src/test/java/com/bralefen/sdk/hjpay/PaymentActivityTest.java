package com.bralefen.sdk.hjpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.liveinteract.LiveUsers;
import com.bralefen.sdk.liveplay.LiveTests;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A logged-in viewer charges: picks a pack and WeChat, and is handed to the charge order's H5 cashier page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentActivityTest {

    @Test
    public void aPickedPackOpensItsCashierPage() throws Exception {
        LiveTests.loginByLiveLink("20175555", "live-pay");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayHelper.gotoPaymentActivity(host);
        Intent start = shadowOf(host).getNextStartedActivity();
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, start).setup().get();
        LiveTests.await(() -> pay.chargePackViews[1].getValue() != null);
        assertEquals(View.INVISIBLE, pay.chargePackViews[3].getVisibility());

        pay.chargePackViews[1].performClick();
        pay.findViewById(R.id.charge_type_wx).performClick();
        pay.findViewById(R.id.charge_submit_btn).performClick();
        LiveTests.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(pay).getNextStartedActivity();
        assertEquals(H5PayActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(cashier.getStringExtra("url"), cashier.getStringExtra("url").contains("source=25"));
        assertEquals(300, pay.chargeAmount);
    }

    /** The charge page's script reports its result on the web view's own thread; the page checks it and closes. */
    @Test
    public void aResultFromThePageScriptIsCheckedAndClosesThePage() throws Exception {
        LiveUsers.start();
        LiveUsers.logIn("20175556");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), H5PaymentActivity.class)
                .putExtra("url", "https://payment.live.example/cashier?order=1");
        H5PaymentActivity page = Robolectric.buildActivity(H5PaymentActivity.class, start).setup().get();

        final Throwable[] thrown = {null};
        Thread script = new Thread(() -> {
            try {
                page.new JSRechargeInterface().onSuccess(1L, 100L);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        script.start();
        script.join();
        assertNull(thrown[0]);
        LiveUsers.await(page::isFinishing);
    }

    /** The payment page goes on to the return page: one check, which reports the charge as a success. */
    @Test
    public void theReturnPageReportsTheChargeAsASuccess() throws Exception {
        LiveUsers.start();
        LiveUsers.logIn("20175557");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), H5PaymentActivity.class)
                .putExtra("url", "https://payment.live.example/cashier?order=2");
        H5PaymentActivity page = Robolectric.buildActivity(H5PaymentActivity.class, start).setup().get();
        Reported results = new Reported();
        EventBusManager.register(results);
        try {
            WebView web = page.findViewById(R.id.user_agreen_webview);
            shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.bralefen.com/pay/return", null);
            LiveUsers.await(page::isFinishing);
            assertTrue(results.result.success);
        } finally {
            EventBusManager.unregister(results);
        }
    }

    public static class Reported {
        volatile ChargeResult result;

        @Subscribe
        public void onEvent(ChargeResult result) {
            this.result = result;
        }
    }
}
