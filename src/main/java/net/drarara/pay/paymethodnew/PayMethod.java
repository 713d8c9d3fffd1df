/*
 * The contract each payment method follows: set a Context and a callback, send the order data, and
 * report a result status.
 */
package net.drarara.pay.paymethodnew;

import android.content.Context;

import net.drarara.pay.common.NCPPayResultStatus;

public interface PayMethod {
    void setContext(Context context);

    void sendResult(String orderData);

    void setCallback(PayCallback callback);

    NCPPayResultStatus getResultStatus();
}
