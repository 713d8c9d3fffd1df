package com.bralefen.sdk.hjpay.wallet;

/** The live room's name for the cached balance; kept in WalletBalanceStore. */
public class WalletManager {

    public static long getBalance(String uid) {
        return WalletBalanceStore.getBalance(uid);
    }

    public static void setBalance(String uid, long balance) {
        WalletBalanceStore.setBalance(uid, balance);
    }
}
