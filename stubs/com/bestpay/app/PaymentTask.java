package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the BestPay SDK's PaymentTask (payment app, can't be had here). pay() asks for the BestPay
 * app with request code 1000, as the caller's onActivityResult expects; no app answers here, so nothing is
 * paid and the result is whatever comes back for that request.
 */
public class PaymentTask {
    public static final String ACTION = "com.bestpay.app.action.PAY";
    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    public void pay(String orderParams) {
        activity.startActivityForResult(new Intent(ACTION).putExtra("order", orderParams), 1000);
    }
}
