/*
 * Runs a plain request off the main thread: it fetches JSON through the owner, parses it into the
 * callback's ResponseData and posts the result or the exception to the owner's main-thread
 * handler.
 */
package com.belvaza.net;

import com.beldatix.mobile.client.ResponseData;

class RequestThread extends Thread {
    final ApiClient owner;
    final String url;
    final String params;
    final ResponseCallback callback;

    RequestThread(ApiClient owner, String url, String params, ResponseCallback callback) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String jsonStr = owner.fetchString(url, params);

            // With a null callback the fetched text is not parsed; a parse error otherwise goes to
            // the catch and is posted as a failure.
            if (callback != null) {
                ResponseData data = callback.createResponseData();
                data.toObjectFromJson(jsonStr);
                owner.handler.post(new RequestSuccessRunnable(this, data));
            }
        } catch (Exception e) {
            e.printStackTrace();
            owner.handler.post(new RequestFailureRunnable(this, e));

        } finally {
            // The owner is unregistered in every case, so its entry leaves the active list once
            // this request ends.
            owner.unregisterClient();
        }
    }

}
