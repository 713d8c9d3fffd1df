/*
 * Handles the wallet JSON response for the interact fragment. While the fragment is added, it
 * reads data.account, parses that text into a PocketBean and passes its income to updateIncome
 * with the flag true. Missing keys, a non-object data value, a parse exception or a failed request
 * all leave the income unchanged.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.support.v4.app.Fragment;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.network.parser.BeanParser;
import com.bralefen.sdk.hjpay.wallet.PocketBean;

import org.json.JSONObject;

class IncomeRequestListener implements JsonRequestListener {

    final BaseInteractFragment fragment;

    IncomeRequestListener(BaseInteractFragment fra) {
        fragment = fra;
    }

    public void handleWalletResponse(JSONObject response) {
        // A response that arrives after the fragment is detached is dropped.
        if (fragment.isAdded()) {
            if (response != null && response.has("data")) {
                JSONObject object = response.optJSONObject("data");
                // optJSONObject returns null when "data" is not an object, and that case
                // is skipped.
                if (object != null && object.has("account")) {
                    PocketBean accountBean = null;
                    try {
                        // optString returns the account value as text, so a nested object reaches
                        // the parser as its JSON string.
                        String account = object.optString("account");
                        accountBean = BeanParser.parse(PocketBean.class, account);
                    } catch (IllegalAccessException | Fragment.InstantiationException e) {
                        LogUtils.printStackTrace(e);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }

                    // accountBean stays null when parsing throws, so no update happens in that
                    // case.
                    if (accountBean != null) {
                        fragment.updateIncome(accountBean.getIncome(), true);
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        handleWalletResponse(response);
    }

    @Override
    public void onFailure(HttpError error, int code, String msg) {

    }
}
