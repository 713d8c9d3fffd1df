package com.bralefen.sdk.hjbase.eventbus;

/** The names of the SDK's statistics events. */
public class Events {
    public static final String LIVE_HUODONGBIAO = "live_huodongbiao";
    public static final String VIDEO_OVER_SHARE = "video_over_share";
    public static final String SHARE_CONTENT_SUCESS = "share_content_success";
    public static final String SHARE_CONTENT_FAILED = "share_content_failed";
    public static final String SHARE_CONTENT_CANCEL = "share_content_cancel";
    public static final String SHARE_COPY_LINK = "share_copy_link";
    public static final String SHARE_FORWARD = "share_forward";

    public enum PaymentChannel {
        ALIPAY, WEIXIN
    }

    public enum PaymentStatus {
        SUCCESS, PROCESSING, CANCEL, FAIL
    }

    public static class Payment {
        public static final String PAYMENT_EVENT = "payment_event";
    }

    public static class Live {
        public static final String LIVE_LIVE_TIME = "live_live_time";
    }

    public static class LivePlay {
        public static final String LIVEPLAY_WATCH_TIME = "liveplay_watch_time";
    }

    public static class Replay {
        public static final String REPLAY_WATCH_TIME = "replay_watch_time";
    }
}
