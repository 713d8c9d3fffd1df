/*
 * Treats each change of the watched text as the red packet amount and compares it with
 * GroupRedPacketFragment's packet count field. It selects accountLayout only when the amount is
 * smaller than the count and clears it otherwise.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.math.BigInteger;

class RedPacketAmountWatcher implements TextWatcher {
    final GroupRedPacketFragment fragment;

    RedPacketAmountWatcher(GroupRedPacketFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Strip leading zeros
        String amountText = text.toString();
        // The loop keeps at least one character, so "000" becomes "0" and "007" becomes "7".
        while((amountText.startsWith("0")) && (amountText.length() > 1)) {
            amountText = amountText.substring(1, amountText.length());
        }

        // If either field is empty, the mark is cleared instead of comparing.
        if((TextUtils.isEmpty(amountText)) || (TextUtils.isEmpty(this.fragment.packetCountInput.getText().toString()))) {
            this.fragment.accountLayout.setSelected(false);
            return;
        }

        // Throws on text that is not a number.
        BigInteger amount = new BigInteger(amountText);
        BigInteger packetCount = new BigInteger(this.fragment.packetCountInput.getText().toString());
        // Example: amount 5 with count 10 selects the layout, while 10 with 10 clears it.
        if(amount.compareTo(packetCount) < 0) {
            this.fragment.accountLayout.setSelected(true);
            return;
        }

        this.fragment.accountLayout.setSelected(false);
    }
}
