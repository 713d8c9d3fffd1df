package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.ThirdOrderReqData;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.entities.ecard.OrderStatus;
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.PayMainActivity;

/**
 * A top-up order paid by a third-party pay way ("orderNo"): its steps up to the current one and the pay ways.
 * A pay way hands the order to the pay module; after it the order's status is polled, once a second for at
 * most MAX_POLLS times, until it is paid ("success"); a paid order is shown anew, and the result is RESULT_OK.
 */
public class ThirdOrderDetailActivity extends AppBaseActivity implements View.OnClickListener {

    static final int REQUEST_PAY = 7701;
    static final int MAX_POLLS = 5;

    boolean statusRefreshDone = true;
    boolean orderNotPaid;
    private boolean paid;
    private int polls;
    private String orderNo;
    private ListView stepList;
    private PayWayAdapter payWayAdapter;
    private final Handler handler = new Handler();

    private final Runnable poller = new Runnable() {
        @Override
        public void run() {
            if (paid || isFinishing() || (statusRefreshDone && polls >= MAX_POLLS)) {
                return;
            }
            if (statusRefreshDone) {
                polls++;
                statusRefreshDone = false;
                orderNotPaid = false;
                ThirdOrderReqData request = new ThirdOrderReqData("orderStatus", orderNo);
                requestRemoteText(request, ThirdOrderDetailActivity.this, new OrderStatusCallback(ThirdOrderDetailActivity.this));
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int setContentViewId() {
        return R.layout.activity_third_order_detail;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("订单详情");
        orderNo = getIntent().getStringExtra("orderNo");
        stepList = (ListView) getViewById(R.id.lv_order_steps);
        payWayAdapter = new PayWayAdapter(this);
        payWayAdapter.setSelectClickListener(this);
        ((ListView) getViewById(R.id.lv_order_payways)).setAdapter(payWayAdapter);
        loadDetail();
    }

    private void loadDetail() {
        requestRemoteText(new ThirdOrderReqData("thirdOrderDetail", orderNo), this, new TextTaskCallback<DefaultPayResResult>() {
            @Override
            protected ResponseData<DefaultPayResResult> createResponseData(String text) {
                return new DefaultPayResponseData();
            }

            @Override
            protected void success(DefaultPayResResult result) {
                JSONObject detail = JSONObject.parseObject(result.getData());
                OrderStatusAdapter steps = new OrderStatusAdapter(ThirdOrderDetailActivity.this, detail.getIntValue("order_status"));
                steps.setData(detail.getJSONArray("steps").toJavaList(OrderStatus.class));
                stepList.setAdapter(steps);
                payWayAdapter.setData(detail.getJSONArray("payWays").toJavaList(ThirdPayWay.class));
            }
        });
    }

    /** A pay way's select icon (its position as tag): the order to pay goes to handlePayData. */
    @Override
    public void onClick(View v) {
        requestRemoteText(new ThirdOrderReqData("thirdOrderPay", orderNo), this, new ThirdOrderPayCallback(this));
    }

    void handlePayData(String order) {
        startActivityForResult(new Intent(this, PayMainActivity.class).putExtra(DrararaPay.NCPPayIntentExtraOrderParam, order),
                REQUEST_PAY);
    }

    void onOrderPaid() {
        paid = true;
        showToastMessage("充值成功");
        setResult(Activity.RESULT_OK);
        loadDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY) {
            polls = 0;
            handler.post(poller);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(poller);
        super.onDestroy();
    }
}
