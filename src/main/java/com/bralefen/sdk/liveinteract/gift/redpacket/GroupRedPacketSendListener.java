/*
 * Handles the server reply to a group red packet send, dismissing GroupRedPacketFragment's
 * progress dialog either way. A reply is decoded with ResponseDecoder, parsed as JSON and judged
 * by errno. Zero logs an analytics event with the amount, writes the fragment's balance to
 * WalletBalanceStore, toasts success, passes the returned ts_id with the amount and packet count
 * to notifyGift, and closes the parent dialog. Any other outcome runs onFailure, which restores
 * the deducted amount and picks a toast by errno. Both paths do nothing once the fragment is
 * unavailable.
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
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.liveinteract.gift.bean.GiftSendResult;

import java.util.HashMap;

import org.json.JSONObject;

class GroupRedPacketSendListener implements JsonRequestListener {
    final int count;
final GroupRedPacketFragment fragment;
    final long amount;

    GroupRedPacketSendListener(GroupRedPacketFragment fragment, long amount, int count) {

        	this.fragment = fragment;
        this.amount = amount;
        this.count = count;
        
    }

    public void handleResponse(JSONObject response) {
        // These defaults survive unless parsing reaches them, so a null or empty response reaches
        // onFailure with -1 and an empty message, which shows the generic toast.
        int errno = -1;
        String errmsg = "";
        if(!this.fragment.isUnavailable()) {
            this.fragment.progressDialog.dismiss();
            if((response != null) && (!TextUtils.isEmpty(response.toString()))) {
                String decoded = ResponseDecoder.decode(response.toString());
                try {
                    JSONObject json = new JSONObject(decoded);
                    errno = json.getInt("errno");
                    errmsg = json.getString("errmsg");
                    if(errno != 0) {
                        this.onFailure(null, errno, errmsg);
                        return;
                    }

                    HashMap params = new HashMap();
                    params.put("account", String.valueOf(this.amount));
                    EventAgentWrapper.onEvent(this.fragment.getActivity(), "audience_gift_redpacket_send_for_group_success", params);
                    // The fragment's balance already excludes this send, so the store now holds
                    // the lowered value.
                    WalletBalanceStore.setBalance(UserUtils.getUserId(), this.fragment.balance.get());
                    ToastUtils.showShort(this.fragment.getActivity().getApplicationContext(), this.fragment.getResources().getString(R.string.hj_ui_red_package_send_success));
                    ChargeResult chargeResult = new ChargeResult();
                    String tsId = json.getJSONObject("data").getString("ts_id");
                    this.fragment.notifyGift(this.amount, tsId, this.count);
                    this.fragment.dismissParent();
                    GiftSendResult sendResult = new GiftSendResult();
                    sendResult.success = true;
                } catch(Exception e) {
                    e.printStackTrace();
                    this.onFailure(null, errno, errmsg);
                }

                return;
            }

            this.onFailure(null, errno, errmsg);
            return;
        }
    }

       @Override
public void onFailure(HttpError error, int errno, String errmsg) {
        if(!this.fragment.isUnavailable()) {
            this.fragment.progressDialog.dismiss();
            // Give back the amount deducted before the request was sent
            this.fragment.balance.set(this.fragment.balance.get() + this.amount);
            this.fragment.showBalance(this.fragment.balance.get());
            // Each listed errno gets its own fixed toast, and 2212 prefers the server's errmsg.
            // Every other code, including the -1 default, gets the generic failure toast.
            if(errno == 2210) {
                ToastUtils.showShort(this.fragment.getActivity().getApplicationContext(), "账号由于安全问题被冻结或锁定，请联系客服");
            }
            else if(errno == 2211) {
                ToastUtils.showShort(this.fragment.getActivity().getApplicationContext(), "对方账号异常，礼物发送失败");
            }
            else if(errno == 1104) {
                ToastUtils.showShort(this.fragment.getActivity().getApplicationContext(), "登录信息无效，请重新登录");
            }
            else if(errno == 2212) {
                if(TextUtils.isEmpty(errmsg)) {
                    ToastUtils.showShort(this.fragment.getActivity().getApplicationContext(), "红包发送失败，请稍后重试");
                }
                else {
                    ToastUtils.showShort(this.fragment.getActivity().getApplicationContext(), errmsg);
                }
            }
            else {
                ToastUtils.showShort(this.fragment.getActivity().getApplicationContext(), "红包发送失败，请稍后重试");
            }
        }
    }

@Override
	public void onResponse(JSONObject response) {
		handleResponse((JSONObject)response);
    }
}
