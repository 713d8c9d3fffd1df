package com.minerex.ad.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.minerex.ad.adCallBack.a_2;
import com.minerex.ad.view.AdView;

/**
 * Stand-in for the ChuanXin ad SDK's banner (an ad network, not part of the app): a(listener) "loads"
 * its plain placeholder at once, then tells the listener it is loaded and shown; a tap is a click.
 */
public class c extends AdView {

    public c(Context context) {
        super(context);
    }

    public void a(final a_2 listener) {
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                listener.onClick();
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a();
                listener.c();
            }
        });
    }
}
