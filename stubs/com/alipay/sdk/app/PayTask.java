package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (payment app, can't be had here). No payment is made: pay() answers
 * that the user cancelled (resultStatus 6001) unless a test's own call to answerNext() sets another answer.
 */
public class PayTask {
    private static String nextStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Test hook: the resultStatus the next pay() answers with (9000 paid, 8000 in process, 6001 cancelled). */
    public static synchronized void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus;
            nextStatus = "6001";
        }
        return "resultStatus={" + status + "};memo={" + ("6001".equals(status) ? "用户取消" : "") + "};result={}";
    }
}
