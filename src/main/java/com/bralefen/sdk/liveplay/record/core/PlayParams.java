package com.bralefen.sdk.liveplay.record.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the native engine is opened with (UiPlayer.setDataSource(source, format, flag)): the source as
 * {"PLAYURL": url}, the options as one JSON object of upper-case keys, and the start time as the flag.
 */
public class PlayParams {

    public static class Options {
        public int sourceId, mode, recordType, encodeMode, width, height, sampleRate, bitrate;
        public int mute, style, mediaStyle, displayMode;
        public long startTime;
        public String streamName, path, profile, dataSource;
    }

    private final Options options = new Options();
    private String source;
    private String format;

    public Options getOptions() {
        return options;
    }

    /** Fixes the options set so far into the source and format strings. */
    public void apply() {
        try {
            source = new JSONObject().put("PLAYURL", options.dataSource != null ? options.dataSource : options.path).toString();
            format = new JSONObject().put("SOURCEID", options.sourceId).put("MODE", options.mode)
                    .put("RECORDTYPE", options.recordType).put("ENCODEMODE", options.encodeMode)
                    .put("STREAMNAME", options.streamName).put("WIDTH", options.width).put("HEIGHT", options.height)
                    .put("SAMPLERATE", options.sampleRate).put("PATH", options.path).put("BITRATE", options.bitrate)
                    .put("PROFILE", options.profile).put("MUTE", options.mute).put("STYLE", options.style)
                    .put("MEDIASTYLE", options.mediaStyle).put("DISPLAYMODE", options.displayMode).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getDataSource() {
        return source;
    }

    public String getDataFormat() {
        return format;
    }

    public int getDataOptions() {
        return (int) options.startTime;
    }
}
