/*
 * Passes the data string of a successful pay request to ThirdOrderDetailActivity.handlePayData.
 * failed is not overridden, so failures get only the base TextTaskCallback handling.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;

class ThirdOrderPayCallback extends TextTaskCallback {
    final ThirdOrderDetailActivity activity;

    ThirdOrderPayCallback(final ThirdOrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(final String s) {
        return new DefaultPayResponseData();
    }

    protected void handlePayResult(final DefaultPayResResult defaultPayResResult) {
        // Only the data field is passed on; the rest of the result is dropped.
        this.activity.handlePayData(defaultPayResResult.getData());
    }

    @Override
    protected void success(final Object o) {
        this.handlePayResult((DefaultPayResResult) o);
    }
}
