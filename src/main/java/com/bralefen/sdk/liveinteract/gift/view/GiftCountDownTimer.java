/*
 * Drives the burst countdown of a GiftView. Each tick shows the remaining time on the burst view
 * and hides the send button. On finish it swaps them back and reports the accumulated repeat send
 * to the view's listener, then resets the repeat counter kept in the view's shared send state.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.os.CountDownTimer;

import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;

// Referenced classes of package com.bralefen.sdk.liveinteract.gift.view:
//            GiftView

class GiftCountDownTimer extends CountDownTimer
{

    final GiftView giftView;

    /**
     * l is the total countdown length and l1 the tick interval, both in milliseconds, passed
     * straight to CountDownTimer.
     */
    GiftCountDownTimer(GiftView giftview, long l, long l1)
    {
        super(l, l1);
        giftView = giftview;
    }

    @Override
    public void onFinish()
    {
        giftView.burstView.setVisibility(8);
        giftView.sendButton.setVisibility(0);
        // Reports only when a listener exists, a gift is selected and at least one send was
        // counted; the count then returns to zero so the next burst starts fresh.
        if (giftView.listener != null && giftView.sendState.gift != null && giftView.sendState.repeatCount >= 1)
        {
            GiftBean giftbean = giftView.sendState.gift;
            int i = giftView.sendState.repeatCount;
            ChatBean chatbean = giftView.buildChatBean(giftbean, i, 30);
            giftView.listener.onGiftSent(giftView.sendState.gift, giftView.sendState.repeatCount, giftView.sendState.repeatId, chatbean);
            giftView.sendState.repeatCount = 0;
        }
    }

    @Override
    public void onTick(long l)
    {
        giftView.burstView.setVisibility(0);
        // Remaining milliseconds divided by 100 gives tenths of a second; e.g. 2350 ms shows "23".
        giftView.burstView.setText((new StringBuilder()).append(l / 100L).toString());
        giftView.sendButton.setVisibility(8);
    }
}
