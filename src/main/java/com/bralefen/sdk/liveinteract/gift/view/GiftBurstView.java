package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The round combo button shown in place of "send" while a combo's countdown runs; its text is the tenths of a second left. */
public class GiftBurstView extends TextView {

    public GiftBurstView(Context context) {
        super(context);
    }

    public GiftBurstView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
