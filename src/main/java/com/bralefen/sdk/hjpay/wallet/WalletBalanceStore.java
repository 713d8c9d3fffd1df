package com.bralefen.sdk.hjpay.wallet;

import com.bralefen.sdk.hjbase.utils.PreferenceManager;

/** The last known wallet of each user (balance, income, partner balance), kept in the SDK's preferences. */
public class WalletBalanceStore {

    public static long getBalance(String uid) {
        return PreferenceManager.getLong("wallet_balance_" + uid, 0);
    }

    public static void setBalance(String uid, long balance) {
        PreferenceManager.setLong("wallet_balance_" + uid, balance);
    }

    public static long getIncome(String uid) {
        return PreferenceManager.getLong("wallet_income_" + uid, 0);
    }

    /** The balance as last cached; the gift panel shows it until the account request answers. */
    public static long getCachedBalance(String uid) {
        return getBalance(uid);
    }

    public static void saveBalance(String uid, long balance) {
        setBalance(uid, balance);
    }

    public static void saveIncome(String uid, long income) {
        setIncome(uid, income);
    }

    public static void setIncome(String uid, long income) {
        PreferenceManager.setLong("wallet_income_" + uid, income);
    }

    public static long getPartnerBalance(String uid) {
        return PreferenceManager.getLong("wallet_balance_p_" + uid, 0);
    }

    public static void setPartnerBalance(String uid, long balance) {
        PreferenceManager.setLong("wallet_balance_p_" + uid, balance);
    }
}
