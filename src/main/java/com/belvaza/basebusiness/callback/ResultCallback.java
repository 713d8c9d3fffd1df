/*
 * Callback for a text result: start notice, text conversion hook, success delivery.
 */
package com.belvaza.basebusiness.callback;

public interface ResultCallback {

    void onStart();

    String convertText(String text);

    void onSuccess(String text);

}
