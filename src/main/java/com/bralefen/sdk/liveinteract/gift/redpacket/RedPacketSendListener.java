/*
 * Handles the result of a red-packet send request on behalf of its owning fragment. Both callbacks
 * return early once the owner reports itself unavailable, and both dismiss the owner's progress
 * dialog. A failure adds the amount back to the owner's balance, shows the new balance and toasts
 * a message chosen by error code. A response is decoded and, only when its errno is 0, logs an
 * event, persists the balance and asks the owner to send the packet and close. Every other outcome
 * of handleResponse is routed into onFailure.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.text.TextUtils;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.network.codec.ResponseDecoder;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.wallet.BalanceStore;
import com.bralefen.sdk.liveinteract.gift.bean.GiftSendResult;

import java.util.HashMap;

import org.json.JSONObject;

class RedPacketSendListener implements JsonRequestListener {
    /**
     * Fragment whose dialog, balance and views both callbacks update; it is read on every
     * callback, so it must outlive the request or report itself unavailable.
     */
    final SingleRedPacketFragment owner;
    /**
     * Packet amount; it is added back to the balance on failure and reported as the "account"
     * event value on success.
     */
    final long amount;

    RedPacketSendListener(SingleRedPacketFragment owner, long amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse((JSONObject) response);
    }

    @Override
    public void onFailure(HttpError error, int errno, String errmsg) {
        // The remaining steps touch the owner's dialog, activity and resources, so nothing runs
        // once the owner is unavailable.
        if (owner.isUnavailable()) {
            return;
        }

        owner.progressDialog.dismiss();

        // 重新计算余额
        owner.balance.set(owner.balance.get() + amount);
        owner.showBalance(owner.balance.get());

        // Four error codes have their own message. For 2212 the server's errmsg is shown when
        // non-empty, otherwise the generic retry text; every other code, including -1, gets the
        // generic text.
        if (errno == 2210) {
            ToastUtils.showShort(owner.getActivity().getApplicationContext(), "账号由于安全问题被冻结或锁定，请联系客服");
        } else if (errno == 2211) {
            ToastUtils.showShort(owner.getActivity().getApplicationContext(), "对方账号异常，礼物发送失败");
        } else if (errno == 1104) {
            ToastUtils.showShort(owner.getActivity().getApplicationContext(), "登录信息无效，请重新登录");
        } else if (errno == 2212) {
            if (TextUtils.isEmpty(errmsg)) {
                ToastUtils.showShort(owner.getActivity().getApplicationContext(), "红包发送失败，请稍后重试");
            } else {
                ToastUtils.showShort(owner.getActivity().getApplicationContext(), errmsg);
            }
        } else {
            ToastUtils.showShort(owner.getActivity().getApplicationContext(), "红包发送失败，请稍后重试");
        }
    }

    public void handleResponse(JSONObject response) {
        if (owner.isUnavailable()) {
            return;
        }

        owner.progressDialog.dismiss();

        // These defaults reach onFailure when the response is null or empty or when parsing
        // throws, so those cases show the generic message.
        int errno = -1;
        String errmsg = "";
        if (response != null) {
            String json = response.toString();
            if (!TextUtils.isEmpty(json)) {
                // The raw JSON text goes through ResponseDecoder before parsing. A missing "errno"
                // or "errmsg" key makes getInt or getString throw, which the catch below turns
                // into the failure path.
                String jsonObject = ResponseDecoder.decode(json);
                try {
                    final JSONObject jsonObject1 = new JSONObject(jsonObject);
                    errno = jsonObject1.getInt("errno");
                    errmsg = jsonObject1.getString("errmsg");
                    if (errno == 0) {

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("account", String.valueOf(amount));
                        EventAgentWrapper.onEvent(owner.getActivity(), "audience_gift_redpacket_send_for_anchor_success", map);

                        // The owner's current balance is stored under the current user id; the
                        // success path does not change the balance itself.
                        BalanceStore.save(UserUtils.getUserId(), owner.balance.get());
                        ToastUtils.showShort(owner.getActivity().getApplicationContext(), owner.getResources().getString(R.string.hj_ui_red_package_send_success));

                        ChargeResult chargeResult = new ChargeResult();

                        JSONObject data = jsonObject1.getJSONObject("data");
                        // If "data" or "ts_id" is absent, the exception lands in the catch after
                        // the event and success toast have already run, and the failure path then
                        // adds the amount back.
                        String pkId = data.getString("ts_id");


                        owner.sendRedPacket(amount, pkId);
                        owner.dismissParent();
                        GiftSendResult sendGiftResult = new GiftSendResult();
                        sendGiftResult.success = true;
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached for any non-zero errno or any exception; onFailure re-checks availability and
        // dismisses the dialog again.
        onFailure(null, errno, errmsg);
    }
}
