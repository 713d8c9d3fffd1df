package com.bralefen.sdk.hjpay.wallet;

/** The red packet sender's name for the cached balance; kept in WalletBalanceStore. */
public class BalanceStore {

    public static void save(String uid, long balance) {
        WalletBalanceStore.setBalance(uid, balance);
    }
}
