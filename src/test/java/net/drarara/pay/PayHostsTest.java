package net.drarara.pay;

import static net.drarara.pay.PayTesting.await;
import static net.drarara.pay.PayTesting.newOrder;
import static net.drarara.pay.PayTesting.orderIntent;
import static net.drarara.pay.PayTesting.result;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.model.PayWayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J2, J3, J4 with J9: the other pay hosts, each started as its caller starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayHostsTest {

    private static String withGateway(String order, String type, String id) {
        return JSONObject.parseObject(order).fluentPut("gateway_type", type).fluentPut("gateway_id", id).toJSONString();
    }

    @Test
    public void payWithNoViewPrepaysTheOrdersGatewayAndReturnsACancelledAlipay() {
        String order = withGateway(newOrder("session-noview", 200), "alipay", "2");
        Activity activity = Robolectric.buildActivity(PayNoViewActivity.class,
                orderIntent(PayNoViewActivity.class, order)).setup().get();
        assertEquals(NCPPayResultStatus.PAYERROR_BYCANCEL.errCode(), result(activity).getErrCode());
    }

    @Test
    public void payWithNoViewOffersTheBindPageForAnUnboundWallet() {
        String order = withGateway(newOrder("session-noview-wallet", 200), "0901", "9");
        Activity activity = Robolectric.buildActivity(PayNoViewActivity.class,
                orderIntent(PayNoViewActivity.class, order)).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(NCPPayResultStatus.PAYERROR_BYCANCEL.errCode(), result(activity).getErrCode());
        assertEquals(net.drarara.pay.webview.WebViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAccountWithoutItsSessionIsRefusedBeforeAnythingIsSent() {
        String order = withGateway(newOrder("session-x", 200), "alipay", "2");
        net.drarara.pay.utils.AccountStore.saveAccountInfo(RuntimeEnvironment.getApplication(), "{\"source\":\"app\"}");
        Activity activity = Robolectric.buildActivity(PayNoViewActivity.class,
                orderIntent(PayNoViewActivity.class, order)).setup().get();
        assertEquals(NCPPayResultStatus.PARAM_EXCEPTION.errCode(), result(activity).getErrCode());
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        assertEquals(NCPPayResultStatus.PARAM_EXCEPTION.errCode(), result(activity).getErrCode());
    }

    @Test
    public void theNewPayScreenListsPayWaysAndPaysTheChosenOne() {
        PayNewActivity activity = Robolectric.buildActivity(PayNewActivity.class,
                orderIntent(PayNewActivity.class, newOrder("session-new", 200))).setup().get();
        await(() -> activity.payWayAdapter.getCount() > 0
                && activity.findViewById(R.id.xq_payway_ll_contentview).getVisibility() == View.VISIBLE);
        for (int i = 0; i < activity.payWayAdapter.getCount(); i++) {
            if ("alipay".equals(((PayWayBean) activity.payWayAdapter.getItem(i)).getPaywayclass())) {
                activity.<android.widget.ListView>findViewById(R.id.xq_payway_lv_thirdpayway).performItemClick(null, i, i);
            }
        }
        assertEquals(NCPPayResultStatus.PAYERROR_BYCANCEL.errCode(), result(activity).getErrCode());
    }

    private static String newPay(String payway, String params) {
        newOrder("session-newpay", 1);
        Activity activity = Robolectric.buildActivity(DraraRaPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DraraRaPayActivity.class)
                        .putExtra(DraraRaPayActivity.EXTRA_PAYWAY, payway)
                        .putExtra(DraraRaPayActivity.EXTRA_PARAMS, params)).setup().get();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("data");
    }

    @Test
    public void theNewPayHostReturnsEachChannelsRawAnswer() {
        assertEquals("6001", JSONObject.parseObject(newPay("AliPay", "out_trade_no=1")).getString("resultStatus"));
        assertEquals(NCPPayResultStatus.WXPAY_UNINSTALL.errStr(), newPay("WXPay", "{}"));
    }
}
