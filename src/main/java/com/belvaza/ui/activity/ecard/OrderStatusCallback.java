/*
 * Handles the reply to an order status refresh for ThirdOrderDetailActivity. Data "success" calls
 * onOrderPaid; anything else sets orderNotPaid. statusRefreshDone is set true after both success
 * and failure, so the activity can see the refresh has ended.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;

class OrderStatusCallback extends TextTaskCallback {
    final ThirdOrderDetailActivity activity;

    OrderStatusCallback(final ThirdOrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(final String s) {
        return new DefaultPayResponseData();
    }

    @Override
    protected void failed(final String s) {
        super.failed(s);
        // On failure, statusRefreshDone is set but orderNotPaid is left as it was.
        this.activity.statusRefreshDone = true;
    }

    protected void handleStatusResult(final DefaultPayResResult defaultPayResResult) {
        final String data = defaultPayResResult.getData();
        System.out.print("refreshOrderStatus orderResultStr=" + data);
        // The match is exact and case-sensitive, so "SUCCESS" or null data counts as not paid.
        if ("success".equals(data)) {
            this.activity.onOrderPaid();
        } else {
            this.activity.orderNotPaid = true;
        }
        this.activity.statusRefreshDone = true;
    }

    @Override
    protected void success(final Object o) {
        this.handleStatusResult((DefaultPayResResult) o);
    }
}
