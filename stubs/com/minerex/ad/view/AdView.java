package com.minerex.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the ChuanXin ad SDK's ad view (an ad network, not part of the app): a plain solid block
 * with the word 广告 where the SDK would draw its ad.
 */
public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        setTextColor(Color.WHITE);
        setText("广告");
    }
}
