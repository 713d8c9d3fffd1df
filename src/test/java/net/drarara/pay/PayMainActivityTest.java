package net.drarara.pay;

import static net.drarara.pay.PayTesting.await;
import static net.drarara.pay.PayTesting.newOrder;
import static net.drarara.pay.PayTesting.orderIntent;
import static net.drarara.pay.PayTesting.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.model.ThirdPayWayRes;
import net.drarara.pay.view.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PayBackend;

/** J1: the pay screen lists the platform's gateways, prepays the chosen one and hands the result back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayMainActivityTest {

    static PayMainActivity open(String order) {
        PayMainActivity activity = Robolectric.buildActivity(PayMainActivity.class,
                orderIntent(PayMainActivity.class, order)).setup().get();
        await(() -> activity.contentView.getVisibility() == View.VISIBLE);
        return activity;
    }

    static void choose(PayMainActivity activity, String gatewayType) {
        for (int i = 0; i < activity.payWayAdapter.getCount(); i++) {
            if (gatewayType.equals(((ThirdPayWayRes) activity.payWayAdapter.getItem(i)).getGateway_type())) {
                activity.payWayList.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no gateway " + gatewayType);
    }

    private static void typePassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((PasswordEditText) dialog.findViewById(R.id.xq_dialog_psw_inputview)).setText(password);
    }

    @Test
    public void bankPayWithTheRightPasswordComesBackPaidWhenThePlatformMarksIt() {
        PayBackend.openAccount("session-bank", "123456", 5000);
        String order = newOrder("session-bank", 1250);
        PayMainActivity activity = open(order);
        assertEquals(10, activity.payWayList.getAdapter().getCount());
        assertEquals("12.5元", activity.moneyText.getText().toString());
        PayBackend.markPaid(JSONObject.parseObject(order).getString("order_no"));

        choose(activity, "bankpay");
        typePassword("123456");

        NCPPayResp resp = result(activity);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertEquals(NCPPayResultStatus.SUCCESS.errCode(), resp.getErrCode());
        assertEquals("paid", JSONObject.parseObject(resp.getPayResult()).getString("status"));
    }

    @Test
    public void bankPayOfAnUnpaidOrderComesBackUnpaid() {
        PayBackend.openAccount("session-unpaid", "123456", 5000);
        PayMainActivity activity = open(newOrder("session-unpaid", 100));
        choose(activity, "bankpay");
        typePassword("123456");
        assertEquals(NCPPayResultStatus.PAYFAIL.errCode(), result(activity).getErrCode());
    }

    @Test
    public void aWrongPasswordOrAShortBalanceShowsItsDialogAndKeepsTheScreen() {
        PayBackend.openAccount("session-wrong", "123456", 500);
        PayMainActivity activity = open(newOrder("session-wrong", 1250));
        choose(activity, "bankpay");
        typePassword("654321");
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.xq_dialog_error_msg) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.xq_dialog_error_msg);
        assertEquals(activity.getString(R.string.xq_password_error_alert_msg), message.getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.xq_dialog_error_btn).performClick();
        typePassword("123456");
        await(() -> {
            TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.xq_dialog_error_msg);
            return shown != null && shown != message;
        });
        TextView balance = ShadowDialog.getLatestDialog().findViewById(R.id.xq_dialog_error_msg);
        assertEquals(activity.getString(R.string.xq_money_not_enough_alert_msg), balance.getText().toString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aCancelledAlipayComesBackCancelledAndAPaidOneSucceeds() {
        PayMainActivity activity = open(newOrder("session-ali", 300));
        choose(activity, "alipay");
        assertEquals(NCPPayResultStatus.PAYERROR_BYCANCEL.errCode(), result(activity).getErrCode());

        String order = newOrder("session-ali", 300);
        PayMainActivity second = open(order);
        PayBackend.markPaid(JSONObject.parseObject(order).getString("order_no"));
        PayTask.answerNext("9000");
        choose(second, "alipay");
        assertEquals(NCPPayResultStatus.SUCCESS.errCode(), result(second).getErrCode());
    }

    @Test
    public void aSecondPrepayOfTheSameOrderAsksFirstAndGoesOnWhenConfirmed() {
        String order = newOrder("session-dup", 300);
        PayMainActivity first = open(order);
        choose(first, "alipay");
        result(first);

        PayMainActivity activity = open(order);
        choose(activity, "alipay");
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.xq_duplicate_pay_btn_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.xq_duplicate_pay_btn_yes).performClick();
        assertEquals(NCPPayResultStatus.PAYERROR_BYCANCEL.errCode(), result(activity).getErrCode());
    }
}
