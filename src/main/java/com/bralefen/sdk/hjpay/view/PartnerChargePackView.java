package com.bralefen.sdk.hjpay.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bralefen.sdk.hjpay.bean.ChargePackItem;

/** A pack the partner sells: the virtual goods it buys in the partner's own unit, and its price. */
public class PartnerChargePackView extends ChargePackView {

    public PartnerChargePackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String describe(ChargePackItem item) {
        return item.virtual_b + (item.virtual_name == null ? "" : item.virtual_name) + " → " + item.amount + "  ¥" + item.rmb;
    }
}
