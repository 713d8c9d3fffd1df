package com.bralefen.sdk.hjpay.utils;

import android.content.Context;
import android.content.Intent;

import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostModelRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/** The wallet's entry: after login the charge packs are asked for; the charge screen opens from gifts and red packets. */
public class PayHelper {
    private static boolean payTypeLoaded;

    /**
     * Asks once after login (again when refresh is set) for the charge packs the user may buy, as the charge
     * screen does; the listener gets the answer.
     */
    public static void initPayType(ModelRequestListener listener, boolean refresh) {
        if (payTypeLoaded && !refresh) {
            return;
        }
        payTypeLoaded = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("f", AppConstants.ES_FROM);
        SecurityPostModelRequest request = new SecurityPostModelRequest(
                HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getChargePack, params), listener);
        request.addSecurityPostParameter("token", UserUtils.getUserToken());
        request.addSecurityPostParameter("platform", 1);
        request.addSecurityPostParameter("start", 0);
        request.addSecurityPostParameter("length", 50);
        HttpClient.addRequest(request);
    }

    public static void gotoPaymentActivity(Context context) {
        Intent intent = new Intent().setClassName(context, "com.bralefen.sdk.hjpay.PaymentActivity");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
