package net.drarara.pay;

import static net.drarara.pay.PayTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import net.drarara.pay.view.PasswordInputWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The wallet entry (DrararaPayUtils.openWallet) and J7, the wallet password pad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletTest {

    @Test
    public void openWalletShowsTheWalletPage() {
        Context app = RuntimeEnvironment.getApplication();
        DrararaPayUtils.openWallet(app, "https://pay.drarara.example/payment/wallet");
        Intent started = shadowOf((Application) app).getNextStartedActivity();
        net.drarara.pay.webview.WebViewActivity page = Robolectric.buildActivity(
                net.drarara.pay.webview.WebViewActivity.class, started).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.xq_webview);
        assertEquals("https://pay.drarara.example/payment/wallet", shadowOf(web).getLastLoadedUrl());

        web.loadUrl("https://elsewhere.example/result"); // a page of another site can't hand back a result
        page.finishWithResult("{\"code\":\"SUCCESS\"}");
        assertFalse(page.isFinishing());
        web.loadUrl("https://pay.drarara.example/payment/result");
        page.finishWithResult("{\"code\":\"SUCCESS\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSixDigitsAreBroadcastAndThePadCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WalletPassWordInputActivity.open(caller);
        WalletPassWordInputActivity pad = Robolectric.buildActivity(WalletPassWordInputActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        String[] received = {null};
        LocalBroadcastManager.getInstance(pad).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent.getStringExtra("data");
            }
        }, new IntentFilter(WalletPassWordInputActivity.action_password));

        PasswordInputWidget widget = pad.findViewById(R.id.password_input_widget);
        ((EditText) widget.getChildAt(1)).setText("246810");
        await(() -> received[0] != null && pad.isFinishing());
        assertEquals("246810", received[0]);
    }
}
