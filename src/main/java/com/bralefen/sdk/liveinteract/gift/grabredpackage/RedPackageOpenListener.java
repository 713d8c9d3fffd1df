package com.bralefen.sdk.liveinteract.gift.grabredpackage;

/**
 * Told when a grabbed red packet is opened, with the wallet's balance and income after it.
 */
public interface RedPackageOpenListener {
    void onOpenRedPackage(long balance, long income);
}
