/*
 * Holds a snapshot of transport statistics for one publishing session: frame and byte counters,
 * timestamps, queue figures, and a remote ip and port. It has only private fields and getters with
 * no setters, so in Java its fields keep their defaults until Publish.getMediaTransportInfo hands
 * the object to native code to be filled. Callers create one, pass it in, and then read it through
 * the getters or log it with toString.
 */
package com.qihoo.livecloud.recorder.info;

import android.text.TextUtils;

public class MediaTransportInfo {

    /**
     * Frame counters form a grid of stage by kind. The sent, queued and dropped groups each have
     * audio, video I, B and P frames plus a seq count, while the recv group has audio, I, B and P
     * only.
     */
    private int audio_frames_sent;
    private int video_Iframes_sent;
    private int video_Bframes_sent;
    private int video_Pframes_sent;
    private int seqFramesSent;
    private int audio_frames_queued;
    private int video_Iframes_queued;
    private int video_Bframes_queued;
    private int video_Pframes_queued;
    private int seqFramesQueued;
    private int audio_frames_dropped;
    private int video_Iframes_dropped;
    private int video_Bframes_dropped;
    private int video_Pframes_dropped;
    private int seqFramesDropped;
    private int audio_frames_recv;
    private int video_Iframes_recv;
    private int video_Bframes_recv;
    private int video_Pframes_recv;
    /**
     * Byte totals are long, while frame counts are int. bytes_dropped_in5sec is a separate figure
     * kept alongside bytes_dropped.
     */
    private long bytes_sent;
    private long bytes_queued;
    private long bytes_dropped;
    private long bytes_dropped_in5sec;
    private long bytes_recv;
    /**
     * Timestamps are kept as long values, and the class attaches no unit to them.
     */
    private long start_frame_ab_ts;
    private long start_frame_pts;
    private long last_frame_pts;
    /**
     * Queue size appears twice: queue_length as an int count and queue_bytes as a long.
     */
    private int queue_length;
    private long queue_bytes;
    private int greater100ms;
    private int greater200ms;
    private int greater300ms;
    private String ip = "";
    private int port;

    /**
     * Getters return the stored values as they are; getIp is the only one that substitutes a
     * default.
     */
    public int getAudio_frames_sent() {
        return audio_frames_sent;
    }

    public int getVideo_Iframes_sent() {
        return video_Iframes_sent;
    }

    public int getVideo_Bframes_sent() {
        return video_Bframes_sent;
    }

    public int getVideo_Pframes_sent() {
        return video_Pframes_sent;
    }

    public int getSeqFramesSent() {
        return seqFramesSent;
    }

    public int getAudio_frames_queued() {
        return audio_frames_queued;
    }

    public int getVideo_Iframes_queued() {
        return video_Iframes_queued;
    }

    public int getVideo_Bframes_queued() {
        return video_Bframes_queued;
    }

    public int getVideo_Pframes_queued() {
        return video_Pframes_queued;
    }

    public int getSeqFramesQueued() {
        return seqFramesQueued;
    }

    public int getAudio_frames_dropped() {
        return audio_frames_dropped;
    }

    public int getVideo_Iframes_dropped() {
        return video_Iframes_dropped;
    }

    public int getVideo_Bframes_dropped() {
        return video_Bframes_dropped;
    }

    public int getVideo_Pframes_dropped() {
        return video_Pframes_dropped;
    }

    public int getSeqFramesDropped() {
        return seqFramesDropped;
    }

    public int getAudio_frames_recv() {
        return audio_frames_recv;
    }

    public int getVideo_Iframes_recv() {
        return video_Iframes_recv;
    }

    public int getVideo_Bframes_recv() {
        return video_Bframes_recv;
    }

    public int getVideo_Pframes_recv() {
        return video_Pframes_recv;
    }

    public long getBytes_sent() {
        return bytes_sent;
    }

    public long getBytes_queued() {
        return bytes_queued;
    }

    public long getBytes_dropped() {
        return bytes_dropped;
    }

    public long getBytes_dropped_in5sec() {
        return bytes_dropped_in5sec;
    }

    public long getBytes_recv() {
        return bytes_recv;
    }

    public long getStart_frame_ab_ts() {
        return start_frame_ab_ts;
    }

    public long getStart_frame_pts() {
        return start_frame_pts;
    }

    public long getLast_frame_pts() {
        return last_frame_pts;
    }

    public int getQueue_length() {
        return queue_length;
    }

    public long getQueue_bytes() {
        return queue_bytes;
    }

    public int getGreater100ms() {
        return greater100ms;
    }

    public int getGreater200ms() {
        return greater200ms;
    }

    public int getGreater300ms() {
        return greater300ms;
    }

    public String getIp() {
        return TextUtils.isEmpty(ip) ? "0.0.0.0": ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return "MediaTransportInfo [audio_frames_sent=" + audio_frames_sent
                + ", video_Iframes_sent=" + video_Iframes_sent
                + ", video_Bframes_sent=" + video_Bframes_sent
                + ", video_Pframes_sent=" + video_Pframes_sent
                + ", seqFramesSent=" + seqFramesSent + ", audio_frames_queued="
                + audio_frames_queued + ", video_Iframes_queued="
                + video_Iframes_queued + ", video_Bframes_queued="
                + video_Bframes_queued + ", video_Pframes_queued="
                + video_Pframes_queued + ", seqFramesQueued=" + seqFramesQueued
                + ", audio_frames_dropped=" + audio_frames_dropped
                + ", video_Iframes_dropped=" + video_Iframes_dropped
                + ", video_Bframes_dropped=" + video_Bframes_dropped
                + ", video_Pframes_dropped=" + video_Pframes_dropped
                + ", seqFramesDropped=" + seqFramesDropped
                + ", audio_frames_recv=" + audio_frames_recv
                + ", video_Iframes_recv=" + video_Iframes_recv
                + ", video_Bframes_recv=" + video_Bframes_recv
                + ", video_Pframes_recv=" + video_Pframes_recv + ", bytes_sent="
                + bytes_sent + ", bytes_queued=" + bytes_queued
                + ", bytes_dropped=" + bytes_dropped
                + ", bytes_dropped_in5sec=" + bytes_dropped_in5sec
                + ", bytes_recv=" + bytes_recv + ", start_frame_ab_ts="
                + start_frame_ab_ts + ", start_frame_pts=" + start_frame_pts
                + ", last_frame_pts=" + last_frame_pts + ", queue_length="
                + queue_length + ", queue_bytes=" + queue_bytes
                + ", greater100ms=" + greater100ms + ", greater200ms="
                + greater200ms + ", greater300ms=" + greater300ms + ", ip="
                + ip + ", port=" + port + "]";
    }

}
