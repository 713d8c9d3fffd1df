package com.qihoo.livecloud;

/**
 * The scheduler's answer: code (Schedule.SCHEDU_OK on success) and its text, the publishing
 * server's address and the session script.
 */
public interface ScheduleCallback {
    void scheduleCallback(int code, String what, String sdkip, String script);
}
