package com.drarara.mobile.virtualcard.view;

import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.drarara.hce.service.CapecHostApduService;

import com.alibaba.fastjson.JSON;
import com.belvaza.scheme.SchemeActivity;
import com.belvaza.ui.activity.ecard.ChooseEcardActivityTest;
import com.drarara.mobile.virtualcard.util.ResoureExchange;
import com.drarara.mobile.virtualcard.view.belvaza.VirtualCardUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.CardBackend;

/** The virtual card as a new user meets it: the pay password opens it, its code shows, a till takes it. */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardFlowTest {

    @Test
    public void passwordOpensTheCardWhoseCodeATillTakes() throws Exception {
        signUp("13900000701"); // at a school with the card service
        ChooseEcardActivityTest.bind("张三", "20150001", "123456");
        signUp("13900000701"); // his next login carries the bound card
        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("campus://app.example?page=virtualEcard"))).setup().get();
        ArrayList<View> open = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(open, "打开", View.FIND_VIEWS_WITH_TEXT);
        open.get(0).performClick();
        Intent opened = shadowOf(router).getNextStartedActivityForResult().intent;
        VirtualCardUserInfo user = JSON.parseObject(opened.getStringExtra("userjson"), VirtualCardUserInfo.class);
        VirtualCardActivity card = Robolectric.buildActivity(VirtualCardActivity.class, opened).setup().get();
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
