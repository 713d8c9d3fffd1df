package net.drarara.pay;

import static net.drarara.pay.PayMainActivityTest.choose;
import static net.drarara.pay.PayMainActivityTest.open;
import static net.drarara.pay.PayTesting.await;
import static net.drarara.pay.PayTesting.deliver;
import static net.drarara.pay.PayTesting.newOrder;
import static net.drarara.pay.PayTesting.result;
import static net.drarara.pay.PayTesting.startedForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.CCBDragonPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubserver.PayBackend;

/** J5, J6, J8: each pay method hands off to its SDK or page, and what comes back reaches the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayMethodsTest {

    private static String orderNo(String order) {
        return JSONObject.parseObject(order).getString("order_no");
    }

    @Test
    public void theCmbPageReportsThePaymentAndThePaidOrderComesBack() {
        String order = newOrder("session-cmb", 500);
        PayMainActivity activity = open(order);
        choose(activity, "h5pay_cmbcnc");
        ShadowActivity.IntentForResult started = startedForResult(activity);
        assertEquals(2, started.requestCode);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        PayBackend.markPaid(orderNo(order));

        WebView web = page.webView;
        deliver(activity, net.drarara.pay.paymethod.CMBPay.ReceiverActionName, () ->
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://newcapecpay/cmbpay?order=1"));
        assertEquals(NCPPayResultStatus.SUCCESS.errCode(), result(activity).getErrCode());
    }

    @Test
    public void theWapPageGetsASignedRequestAndItsFailureComesBackUnpaid() {
        PayMainActivity activity = open(newOrder("session-wap", 500));
        choose(activity, "wappay");
        Intent intent = startedForResult(activity).intent;
        WebViewWapPayActivity page = Robolectric.buildActivity(WebViewWapPayActivity.class, intent).setup().get();
        assertTrue(intent.getStringExtra("request_arg").contains("sign="));

        deliver(activity, WebViewWapPayActivity.wapPayResultAction, () -> shadowOf(page.webView).getWebViewClient()
                .shouldOverrideUrlLoading(page.webView, "newcapecpay://pay?result=false"));
        assertEquals(NCPPayResultStatus.PAYFAIL.errCode(), result(activity).getErrCode());
    }

    @Test
    public void appsThatAreNotInstalledSaySo() {
        PayMainActivity wx = open(newOrder("session-apps", 100));
        choose(wx, "wxpay");
        assertEquals(NCPPayResultStatus.WXPAY_UNINSTALL.errCode(), result(wx).getErrCode());
        PayMainActivity mhb = open(newOrder("session-apps", 100));
        choose(mhb, "mobilehb");
        assertEquals(NCPPayResultStatus.MHBPAY_UNINSTALL.errCode(), result(mhb).getErrCode());
    }

    @Test
    public void bestPayComesBackCancelledWhenTheUserLeavesIt() {
        PayMainActivity best = open(newOrder("session-best", 100));
        choose(best, "bestpay");
        ShadowActivity.IntentForResult started = startedForResult(best);
        assertEquals(1000, started.requestCode);
        deliver(best, net.drarara.pay.paymethod.BestPay.ReceiverActionName, () ->
                shadowOf(best).receiveResult(started.intent, Activity.RESULT_CANCELED, null));
        assertEquals(NCPPayResultStatus.PAYERROR_BYCANCEL.errCode(), result(best).getErrCode());
    }

    @Test
    public void theWalletPageAnswerIsQueriedAndAnUnboundWalletOffersTheBindPage() {
        PayBackend.openAccount("session-wallet", "123456", 100);
        String order = newOrder("session-wallet", 100);
        PayMainActivity activity = open(order);
        choose(activity, "0901");
        ShadowActivity.IntentForResult page = startedForResult(activity);
        assertEquals(4, page.requestCode);
        PayBackend.markPaid(orderNo(order));
        net.drarara.pay.webview.WebViewActivity wallet = Robolectric.buildActivity(
                net.drarara.pay.webview.WebViewActivity.class, page.intent).setup().get();
        wallet.finishWithResult("{\"code\":\"SUCCESS\"}");
        await(wallet::isFinishing);
        shadowOf(activity).receiveResult(page.intent, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        assertEquals(NCPPayResultStatus.SUCCESS.errCode(), result(activity).getErrCode());

        PayMainActivity unbound = open(newOrder("session-no-wallet", 100));
        choose(unbound, "1301");
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(NCPPayResultStatus.PAYERROR_BYCANCEL.errCode(), result(unbound).getErrCode());
        assertEquals("https://pay.drarara.example/payment/bind",
                shadowOf(unbound).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void ccbDragonPayComesBackCancelledWhenTheUserLeavesTheBank() throws Exception {
        PayMainActivity ccb = open(newOrder("session-ccb", 100));
        Application app = RuntimeEnvironment.getApplication();
        BroadcastReceiver[] receiver = {null};
        choose(ccb, "1002");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 15000; receiver[0] == null && System.currentTimeMillis() < end; ) {
            if (looper.isIdle()) {
                Thread.sleep(10); // one task at a time, so that the broadcast finds the receiver gone
            } else {
                looper.runOneTask();
            }
            shadowOf(app).getRegisteredReceivers().stream().filter(w -> w.intentFilter.hasAction(
                    CCBDragonPay.action_sdk_cancel_finish_action)).forEach(w -> receiver[0] = w.broadcastReceiver);
        }
        app.unregisterReceiver(receiver[0]); // handed to the activity that registered it, as Android does
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        await(() -> !sent.isEmpty() && CCBDragonPay.action_sdk_cancel_finish_action.equals(sent.get(sent.size() - 1).getAction()));
        ccb.registerReceiver(receiver[0], new IntentFilter());
        receiver[0].onReceive(ccb, sent.get(sent.size() - 1));
        assertEquals(NCPPayResultStatus.PAYERROR_BYCANCEL.errCode(), result(ccb).getErrCode());
    }
}
