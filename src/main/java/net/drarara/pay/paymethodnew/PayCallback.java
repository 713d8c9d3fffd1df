/*
 * Receives a payment method's result as a single string, in that method's own format.
 */
package net.drarara.pay.paymethodnew;

public interface PayCallback {
    void onResult(String result);
}
