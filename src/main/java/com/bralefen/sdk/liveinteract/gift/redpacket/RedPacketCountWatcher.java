/*
 * Checks the packet count on each change of the watched text, then rechecks the amount against the
 * count. numberLayout and limitTip mark a count above 100, and accountLayout marks an amount
 * smaller than the count.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.math.BigInteger;

class RedPacketCountWatcher implements TextWatcher {
	
     final GroupRedPacketFragment fragment;

    RedPacketCountWatcher(GroupRedPacketFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if(TextUtils.isEmpty(text.toString())) {
            // 4 and 0 are View.INVISIBLE and View.VISIBLE, so the tip keeps its space in the
            // layout while hidden.
            this.fragment.limitTip.setVisibility(4);
            this.fragment.numberLayout.setSelected(false);
        }
        else if(new BigInteger(text.toString()).compareTo(BigInteger.valueOf(100)) > 0) {
            this.fragment.numberLayout.setSelected(true);
            this.fragment.limitTip.setVisibility(0);
        }
        else {
            this.fragment.numberLayout.setSelected(false);
            this.fragment.limitTip.setVisibility(4);
        }

        // Reads both fields fresh rather than the watched text, and leaves accountLayout unchanged
        // when either field is empty.
        if((!TextUtils.isEmpty(this.fragment.amountInput.getText().toString())) && (!TextUtils.isEmpty(this.fragment.packetCountInput.getText().toString()))) {
            BigInteger amount = new BigInteger(this.fragment.amountInput.getText().toString());
            BigInteger packetCount = new BigInteger(this.fragment.packetCountInput.getText().toString());
            if(amount.compareTo(packetCount) < 0) {
                this.fragment.accountLayout.setSelected(true);
            }
            else {
                this.fragment.accountLayout.setSelected(false);
            }
        }
    }
}
