/*
 * Runs on the thread of the handler it was posted to and passes the JSON text of the result built
 * by AliPayThread to the AliPay callback.
 */
package net.drarara.pay.paymethodnew;

import com.alibaba.fastjson.JSONObject;

class AliPayCallbackRunnable implements Runnable {

    final AliPayThread thread;
    final JSONObject result;

    AliPayCallbackRunnable(AliPayThread thread, JSONObject result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public void run() {
        thread.pay.notifyCallback(result.toJSONString());
    }
}
