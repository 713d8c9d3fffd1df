package net.drarara.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayResp;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.PayBackend;
import stubserver.StubServer;

/** Test helpers: a signed-in user with an order at the stand-in pay platform, and waiting for the pay threads. */
final class PayTesting {
    private static int lastOrder;

    /** Starts the stand-in server, signs the user in (init) and registers a new order; returns the order JSON. */
    static String newOrder(String session, int totalFee) {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        DrararaPayUtils.init(app, session);
        String orderNo = "O" + (++lastOrder) + "-" + System.nanoTime();
        PayBackend.createOrder(orderNo, totalFee);
        return new JSONObject().fluentPut("accdescrp", "校园卡充值").fluentPut("total_fee", String.valueOf(totalFee))
                .fluentPut("app_id", "ecard").fluentPut("acccode", "000001").fluentPut("merchant_olid", "M1")
                .fluentPut("order_no", orderNo).fluentPut("olid", "L1").toJSONString();
    }

    static Intent orderIntent(Class<? extends Activity> type, String order) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(DrararaPay.NCPPayIntentExtraOrderParam, order);
    }

    /** Runs the main looper until the condition holds (the pay work runs on background threads). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Sends a broadcast (by running send) and hands it to the receiver the activity registered for it, with the
     * activity as its context, as Android does; Robolectric would hand the receiver the sender's ContextImpl.
     */
    static void deliver(Activity activity, String action, Runnable send) {
        Application app = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = null;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction(action)) {
                receiver = wrapper.broadcastReceiver;
            }
        }
        app.unregisterReceiver(receiver);
        send.run();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        activity.registerReceiver(receiver, new IntentFilter(action));
        receiver.onReceive(activity, intent);
    }

    /** The activity that the pay work starts for a result, once it is started. */
    static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The result the activity hands back to its caller, read as the e-card top-up reads it. */
    static NCPPayResp result(Activity activity) {
        await(activity::isFinishing);
        Intent data = shadowOf(activity).getResultIntent();
        return JSONObject.parseObject(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult), NCPPayResp.class);
    }
}
