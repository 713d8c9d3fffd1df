/*
 * Shared base for payment methods. It holds the Context and PayCallback set by the caller and
 * gives subclasses notifyCallback, which does nothing when no callback has been set.
 */
package net.drarara.pay.paymethodnew;

import android.content.Context;

import net.drarara.pay.common.NCPPayResultStatus;

public abstract class BasePayMethod implements PayMethod {
    /**
     * getClass() returns the runtime subclass, so each payment method logs under its own simple
     * name.
     */
    protected final String tag = getClass().getSimpleName();

    protected Context context;
    protected PayCallback callback;

    @Override
    public NCPPayResultStatus getResultStatus() {
        return NCPPayResultStatus.SUCCESS;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    protected Context getContext() {
        return context;
    }

    protected void notifyCallback(String result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
