package com.belvaza.ui.activity.ecard;

import static com.belvaza.ui.activity.ecard.ChooseEcardActivityTest.await;
import static com.belvaza.ui.activity.ecard.ChooseEcardActivityTest.bind;
import static org.junit.Assert.assertEquals;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.math.BigDecimal;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.belvaza.common.LineCardHelper;
import com.belvaza.ecard.activity.EcardChargePaywayActivity;
import com.quanotra.MobileCampus.zzu.R;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.DrararaPayUtils;
import net.drarara.pay.PayMainActivity;
import net.drarara.pay.PayNewActivity;
import net.drarara.pay.model.ThirdPayWayRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubserver.PayBackend;

/** Topping up the bound card: amount, pay way, the pay module and back; a paid top-up raises the balance. */
@RunWith(RobolectricTestRunner.class)
public class EcardChargePayJineActivityTest {
    private static int users;
    private EcardChargePayJineActivity charge;

    @Before
    public void logIn() throws Exception {
        signUp(String.format("1380009%04d", ++users)); // at a school with the card service
        DrararaPayUtils.init(RuntimeEnvironment.getApplication(), "session-charge");
        assertEquals(null, bind("赵六", "20150004", "222222"));
        charge = Robolectric.buildActivity(EcardChargePayJineActivity.class).setup().get();
        await(() -> charge.selectedCard != null);
    }

    @Test
    public void aPaidTopUpGoesThroughThePayModuleAndRaisesTheBalance() throws Exception {
        BigDecimal before = balance();
        charge.<GridView>findViewById(R.id.gvAmount).performItemClick(null, 1, 1);
        Intent payway = shadowOf(charge).getNextStartedActivityForResult().intent;
        Activity confirm = Robolectric.buildActivity(EcardChargePaywayActivity.class, payway).setup().get();
        confirm.findViewById(R.id.btn_payway_pay).performClick();
        await(() -> shadowOf(charge).peekNextStartedActivityForResult() != null);
        IntentForResult pay = shadowOf(charge).getNextStartedActivityForResult();
        assertEquals(7701, pay.requestCode);
        String order = pay.intent.getStringExtra(DrararaPay.NCPPayIntentExtraOrderParam);
        assertEquals("10000", JSONObject.parseObject(order).getString("total_fee"));

        PayMainActivity main = Robolectric.buildActivity(PayMainActivity.class, pay.intent).setup().get();
        ListView ways = main.findViewById(net.drarara.pay.R.id.xq_payway_lv_thirdpayway);
        await(() -> ways.getAdapter() != null && ways.getAdapter().getCount() > 0);
        PayBackend.markPaid(JSONObject.parseObject(order).getString("order_no"));
        PayTask.answerNext("9000");
        for (int i = 0; i < ways.getAdapter().getCount(); i++) {
            if ("alipay".equals(((ThirdPayWayRes) ways.getAdapter().getItem(i)).getGateway_type())) {
                ways.performItemClick(null, i, i);
            }
        }
        await(main::isFinishing);
        shadowOf(charge).receiveResult(pay.intent, shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());
        Intent success = shadowOf(charge).getNextStartedActivity();
        assertEquals(EcardChargeSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("100", success.getStringExtra("money"));
        Activity done = Robolectric.buildActivity(EcardChargeSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.ecard_charge_complete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(done.isFinishing());

        assertEquals(before.add(new BigDecimal(100)), balance());
    }

    private static BigDecimal balance() throws Exception {
        String[] fare = {null};
        new LineCardHelper().refreshBalance(info -> fare[0] = info.getMainFare());
        await(() -> fare[0] != null);
        return new BigDecimal(fare[0]);
    }

    @Test
    public void theOtherAmountTakesOnlyAValidAmount() {
        charge.<GridView>findViewById(R.id.gvAmount).performItemClick(null, 5, 5);
        EditText money = charge.otherAmountDialog.findViewById(R.id.etChargeMoney);
        money.setText("0");
        assertFalse(charge.otherAmountDialog.getPositiveButton().isEnabled());
        money.setText("12345");
        assertEquals("1234", money.getText().toString());
        assertFalse(EcardChargePayJineActivity.isValidMoney("1.234"));
    }

    @Test
    public void aThirdOrderIsPolledUntilItIsPaid() throws Exception {
        Activity confirm = Robolectric.buildActivity(EcardChargePaywayActivity.class, new Intent()
                .putExtra("money", "30").putExtra("cardId", "104")).setup().get();
        confirm.findViewById(R.id.btn_payway_pay).performClick();
        await(confirm::isFinishing);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        String orderNo = JSONObject.parseObject(sent.get(sent.size() - 1).getStringExtra("order")).getString("order_no");

        ThirdOrderDetailActivity detail = Robolectric.buildActivity(ThirdOrderDetailActivity.class,
                new Intent().putExtra("orderNo", orderNo)).setup().get();
        ListView ways = detail.findViewById(R.id.lv_order_payways);
        await(() -> ways.getAdapter().getCount() == 3);
        ways.getAdapter().getView(0, null, ways).findViewById(R.id.rbtnSelectWay).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        IntentForResult pay = shadowOf(detail).getNextStartedActivityForResult();
        PayBackend.markPaid(orderNo);
        shadowOf(detail).receiveResult(pay.intent, Activity.RESULT_CANCELED, null);
        await(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
    }

    @Test
    public void aCardPaidAtTheCashDeskGoesToTheNewPayScreen() throws Exception {
        assertEquals(null, bind("李四", "20150002", "654321"));
        EcardChargePayJineActivity desk = Robolectric.buildActivity(EcardChargePayJineActivity.class).setup().get();
        await(() -> desk.selectedCard != null);
        desk.<GridView>findViewById(R.id.gvAmount).performItemClick(null, 1, 1);
        Intent payway = shadowOf(desk).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(EcardChargePaywayActivity.class, payway).setup().get().findViewById(R.id.btn_payway_pay).performClick();
        await(() -> shadowOf(desk).peekNextStartedActivityForResult() != null);
        assertEquals(PayNewActivity.class.getName(), shadowOf(desk).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
