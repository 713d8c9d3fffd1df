package com.drarara.mobile.virtualcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.drarara.hce.service.CapecHostApduService;

import com.alibaba.fastjson.JSON;
import com.drarara.mobile.virtualcard.util.ResoureExchange;
import com.drarara.mobile.virtualcard.view.belvaza.VirtualCardUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import stubserver.CardBackend;
import stubserver.StubServer;

/** The virtual card as a new user meets it: the pay password opens it, its code shows, a till takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VirtualCardFlowTest {

    @Test
    public void passwordOpensTheCardWhoseCodeATillTakes() {
        StubServer.start();
        VirtualCardUserInfo user = new VirtualCardUserInfo();
        user.setCustomerCode("10459");
        user.setCustomerName("Campus");
        user.setDpcode("D1");
        user.setEcardCustomerid("C" + System.nanoTime());
        user.setMobile("15100000009");
        user.setOutid("20190009");
        user.setToken("token-9");
        user.setXm("Han Meimei");
        user.setAsn(7654321L);
        VirtualCardActivity card = Robolectric.buildActivity(VirtualCardActivity.class,
                new Intent().putExtra("userjson", JSON.toJSONString(user))).setup().get();
        ShadowActivity shadow = shadowOf(card);
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pwdIntent = shadow.getNextStartedActivityForResult();
        assertEquals(PwdActivity.class.getName(), pwdIntent.intent.getComponent().getClassName());

        PwdActivity pwd = Robolectric.buildActivity(PwdActivity.class, pwdIntent.intent).setup().get();
        ViewGroup pwdView = pwd.findViewById(ResoureExchange.getInstance(pwd).getIdId("pwd_view_sdk_virtual_card"));
        ((EditText) pwdView.getChildAt(0)).setText("123456");
        waitUntil(pwd::isFinishing);
        assertEquals(9, shadowOf(pwd).getResultCode());
        Intent service = shadowOf(pwd).getNextStartedService();
        assertEquals(CapecHostApduService.class.getName(), service.getComponent().getClassName());

        shadow.receiveResult(pwdIntent.intent, 9, shadowOf(pwd).getResultIntent());
        ImageView qr = card.findViewById(ResoureExchange.getInstance(card).getIdId("imgQRcode_sdk_virtual_card"));
        waitUntil(() -> qr.getDrawable() != null);
        assertNotNull(qr.getDrawable());

        CardBackend.charge(user.getCustomerCode() + user.getOutid());
        waitUntil(card::isFinishing);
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
