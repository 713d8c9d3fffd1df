/*
 * Holds the state shared by the payment helpers and their listeners: the caller's callback and a
 * flag that stops requestWallet from sending another wallet request while one is outstanding.
 * requestWallet sets the flag, and WalletListener clears it on either kind of reply.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.hjbase.UserHttpManager2;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;
import com.bralefen.sdk.hjpay.bean.PartnerChargeDataBean;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class PaymentBase {
    protected PaymentCallback callback;

    //正在发起请求，避免重复请求
    protected AtomicBoolean requesting = new AtomicBoolean(false);

    public PaymentBase(PaymentCallback callback) {
        this.callback = callback;
    }

    public interface PaymentCallback {
        void onChargePackLoaded(ChargePackBean packBean);
        void onPartnerChargeLoaded(PartnerChargeDataBean dataBean, int chargeType);
        void onBalanceLoaded(long balance);
        void onError(int errno, String msg);
        void onWalletError();
        void onChargePackError();
    }

    /**
     * 基于当前时间生成请求标识
     */
    public static String generateRequestId() {
        Random random = new Random(10000);
        long offset = System.currentTimeMillis();
        // The id is the current time in milliseconds plus the next int from the Random, written as
        // a decimal string.
        String appId = String.valueOf(offset + random.nextInt());
        return appId;
    }

    public void requestWallet() {
        // While a wallet request is outstanding, further calls do nothing, and only WalletListener
        // clears the flag.
        if (!requesting.get()) {
            requesting.set(true);
            UserHttpManager2.getInstance().getWallet(new WalletListener(this));
        }
    }

    /** Polls the wallet: the screen compares the balance with the one before the payment. */
    public void checkPaymentResult() {
        requestWallet();
    }

    protected long getPartnerId() {
        long accountId = 0;
        try {
            // A missing or non-numeric third-party id is caught and yields 0.
            accountId = Long.parseLong(UserUtils.getThirdPartyId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountId;
    }
}
