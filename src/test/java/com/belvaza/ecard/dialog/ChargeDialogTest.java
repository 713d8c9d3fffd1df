package com.belvaza.ecard.dialog;

import static com.belvaza.ui.activity.ecard.ChooseEcardActivityTest.await;
import static com.belvaza.ui.activity.ecard.ChooseEcardActivityTest.bind;
import static org.junit.Assert.assertEquals;
import static com.belvaza.ui.activity.IndexActivityTest.signUp;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.ecard.activity.EcardChargePaywayActivity;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult.Card_Modle;
import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;
import com.quanotra.MobileCampus.zzu.R;

import net.drarara.pay.DrararaPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** The charge dialog: a pay way, then the card's password sends the order on to the top-up screen's pay module. */
@RunWith(RobolectricTestRunner.class)
public class ChargeDialogTest {

    @Test
    public void aPayWayAndTheCardPasswordSendTheOrder() throws Exception {
        signUp("13800000901"); // at a school with the card service
        assertEquals(null, bind("李四", "20150002", "654321"));
        Activity open = Robolectric.buildActivity(EcardChargePaywayActivity.class, new Intent()
                .putExtra("money", "30").putExtra("cardId", "102")).setup().get();
        open.findViewById(R.id.btn_payway_pay).performClick();
        await(open::isFinishing);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        String orderNo = JSONObject.parseObject(sent.get(sent.size() - 1).getStringExtra("order")).getString("order_no");

        EcardChargePayJineActivity charge = Robolectric.buildActivity(EcardChargePayJineActivity.class).setup().get();
        Card_Modle card = new Card_Modle();
        card.setId(102);
        ChargeDialog dialog = new ChargeDialog(charge, orderNo, card, "{\"cardId\":\"102\",\"money\":\"30\"}");
        dialog.show();
        ListView ways = dialog.findViewById(R.id.lv_order_payways);
        await(() -> ways.getAdapter().getCount() == 3);
        ways.getAdapter().getView(2, null, ways).findViewById(R.id.rbtnSelectWay).performClick();
        EditText password = (EditText) dialog.passwordWidget.getChildAt(1);
        password.setText("000000");
        await(() -> "校园卡密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", password.getText().toString());
        password.setText("654321");
        await(() -> !dialog.isShowing());
        IntentForResult pay = shadowOf(charge).getNextStartedActivityForResult();
        assertEquals(7701, pay.requestCode);
        assertEquals(orderNo, JSONObject.parseObject(pay.intent.getStringExtra(DrararaPay.NCPPayIntentExtraOrderParam)).getString("order_no"));
    }
}
