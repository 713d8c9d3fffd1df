package com.minerex.ad;

import android.os.Handler;

import com.minerex.extlib.client.core.ClientEnv;

/**
 * Base for ad controllers. The handler always targets the main looper of the client environment
 * context.
 */
public abstract class BaseAdController {

    protected Handler handler = new Handler(ClientEnv.getInstance().getContext().getMainLooper());
    protected AdDismissListener dismissListener;

    public void setDismissListener(AdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public abstract void release();

    public interface AdDismissListener {
        void onDismiss();
    }
}
