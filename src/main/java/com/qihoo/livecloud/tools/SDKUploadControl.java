/*
 * Holds upload limits and candidate names behind getters only; this class never assigns its
 * fields.
 */
package com.qihoo.livecloud.tools;

import android.text.TextUtils;

public class SDKUploadControl {
    private int maxRetry;
    private int queueNum;
    private int maxTime;
    private int fileSizeThreshhold;
    private String candidateNames;

    /**
     * Splits on every call and returns a new array. A null or empty value gives null rather than
     * an empty array, and "a,b," gives [a, b] because trailing empty parts are dropped.
     */
    public String[] getCandidateNames() {
        return TextUtils.isEmpty(candidateNames) ? null : candidateNames.split(",");
    }

    public int getFileSizeThreshhold() {
        return fileSizeThreshhold;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public int getQueueNum() {
        return queueNum;
    }
}
