/*
 * Holds the description of one media file as Gson-mapped beans: a container-level Format with its
 * FormatTags, one AudioStream with AudioTags, and one VideoStream with VideoTags. Each field's
 * @SerializedName gives the snake_case JSON key it binds to, and @Expose marks it for a Gson
 * instance that maps only exposed fields. The root reads its audio stream from the key "streams0"
 * and its video stream from "streams1", so the JSON must carry the streams under those two keys
 * rather than as an array. Values such as duration, size and frame rates stay as raw Strings and
 * are never parsed here. No method does more than read or write one field, so nothing is
 * validated, and any key missing from the JSON leaves its field null.
 */
package com.bralefen.sdk.liveplay.record.play.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Root of the mapping with no logic of its own; its three fields at the bottom are the only values
 * Gson fills from the top level of the JSON, and everything else hangs off them.
 */
public class MediaInfo {
    /**
     * Container-wide values: file name, stream count, format name, overall duration, size, bit
     * rate and the container tags. Everything except nbStreams is kept as text exactly as
     * received.
     */
    public class Format {
        /**
         * Bound to "filename" and returned unchanged; nothing here checks it against the file
         * system.
         */
        @Expose
        @SerializedName("filename")
        private String filename;
        /**
         * Boxed Integer, so a missing "nb_streams" key reads as null rather than zero; a JSON
         * value that is not a whole number makes Gson's parse fail instead of being truncated.
         */
        @Expose
        @SerializedName("nb_streams")
        private Integer nbStreams;
        /**
         * Raw text of "format_name"; any interpretation of it is left to callers.
         */
        @Expose
        @SerializedName("format_name")
        private String formatName;
        /**
         * Duration as text, so callers must convert it themselves (for example with
         * Double.parseDouble) and must handle null when the key is absent.
         */
        @Expose
        @SerializedName("duration")
        private String duration;
        /**
         * Because size is a String, Gson never overflows on a large value; converting it, for
         * example with Long.parseLong, and handling a bad number is the caller's job.
         */
        @Expose
        @SerializedName("size")
        private String size;
        /**
         * Bit rate text from "bit_rate"; the same raw-string rule as size applies.
         */
        @Expose
        @SerializedName("bit_rate")
        private String bitRate;
        /**
         * Nested "tags" object mapped onto FormatTags; null when the container JSON has no tags
         * object, so callers must check before reading brands or encoder.
         */
        @Expose
        @SerializedName("tags")
        private FormatTags tags;

        /**
         * @return
         * The filename
         */
        public String getFilename() {
            // Returns whatever Gson or setFilename stored last, null if neither did.
            return filename;
        }

        /**
         * @param filename
         * The filename
         */
        public void setFilename(String filename) {
            this.filename = filename;
        }

        /**
         * @return
         * The nbStreams
         */
        public Integer getNbStreams() {
            // Callers that unbox this to int get a NullPointerException when the key was missing.
            return nbStreams;
        }

        /**
         * @param nbStreams
         * The nb_streams
         */
        public void setNbStreams(Integer nbStreams) {
            this.nbStreams = nbStreams;
        }

        /**
         * @return
         * The formatName
         */
        public String getFormatName() {
            return formatName;
        }

        /**
         * @param formatName
         * The format_name
         */
        public void setFormatName(String formatName) {
            this.formatName = formatName;
        }

        /**
         * @return
         * The duration
         */
        public String getDuration() {
            // The raw string is handed out as is; an empty or non-numeric value reaches the caller
            // untouched.
            return duration;
        }

        /**
         * @param duration
         * The duration
         */
        public void setDuration(String duration) {
            this.duration = duration;
        }

        /**
         * @return
         * The size
         */
        public String getSize() {
            // Null when the JSON had no "size" key; a parse by the caller must guard for that.
            return size;
        }

        /**
         * @param size
         * The size
         */
        public void setSize(String size) {
            this.size = size;
        }

        /**
         * @return
         * The bitRate
         */
        public String getBitRate() {
            return bitRate;
        }

        /**
         * @param bitRate
         * The bit_rate
         */
        public void setBitRate(String bitRate) {
            this.bitRate = bitRate;
        }

        /**
         * @return
         * The tags
         */
        public FormatTags getTags() {
            // Returns the same FormatTags object held by this Format, so changes made through it
            // show up here.
            return tags;
        }

        /**
         * @param tags
         * The tags
         */
        public void setTags(FormatTags tags) {
            this.tags = tags;
        }

    }

    /**
     * One audio stream, read from the root key "streams0". It shares index, codec, frame-rate and
     * duration fields with VideoStream but carries sample rate, channel count and bits per sample
     * instead of a frame size.
     */
    public class AudioStream {
        /**
         * Stream position as given in the JSON; nothing here checks it against the key the stream
         * was read from.
         */
        @Expose
        @SerializedName("index")
        private Integer index;
        @Expose
        @SerializedName("codec_name")
        private String codecName;
        /**
         * Taken as received; nothing here checks that it names an audio stream.
         */
        @Expose
        @SerializedName("codec_type")
        private String codecType;
        /**
         * Sample rate is kept as text, unlike channels and bitsPerSample, which Gson must read as
         * whole numbers.
         */
        @Expose
        @SerializedName("sample_rate")
        private String sampleRate;
        /**
         * Null when "channels" is missing; a fractional or non-numeric value makes the whole parse
         * fail.
         */
        @Expose
        @SerializedName("channels")
        private Integer channels;
        /**
         * Boxed like channels, so an absent key reads as null rather than zero.
         */
        @Expose
        @SerializedName("bits_per_sample")
        private Integer bitsPerSample;
        /**
         * Text from "r_frame_rate", left unparsed; callers convert it themselves.
         */
        @Expose
        @SerializedName("r_frame_rate")
        private String rFrameRate;
        /**
         * Text from "avg_frame_rate", kept separate from rFrameRate and equally unparsed.
         */
        @Expose
        @SerializedName("avg_frame_rate")
        private String avgFrameRate;
        /**
         * The stream's own duration text, independent of Format's duration; nothing here
         * reconciles the two.
         */
        @Expose
        @SerializedName("duration")
        private String duration;
        /**
         * Nested "tags" object of the audio stream; null when absent.
         */
        @Expose
        @SerializedName("tags")
        private AudioTags tags;

        /**
         * @return
         * The index
         */
        public Integer getIndex() {
            return index;
        }

        /**
         * @param index
         * The index
         */
        public void setIndex(Integer index) {
            this.index = index;
        }

        /**
         * @return
         * The codecName
         */
        public String getCodecName() {
            return codecName;
        }

        /**
         * @param codecName
         * The codec_name
         */
        public void setCodecName(String codecName) {
            this.codecName = codecName;
        }

        /**
         * @return
         * The codecType
         */
        public String getCodecType() {
            return codecType;
        }

        /**
         * @param codecType
         * The codec_type
         */
        public void setCodecType(String codecType) {
            this.codecType = codecType;
        }

        /**
         * @return
         * The sampleRate
         */
        public String getSampleRate() {
            return sampleRate;
        }

        /**
         * @param sampleRate
         * The sample_rate
         */
        public void setSampleRate(String sampleRate) {
            this.sampleRate = sampleRate;
        }

        /**
         * @return
         * The channels
         */
        public Integer getChannels() {
            // Unboxing this without a null check fails when the JSON had no "channels" key.
            return channels;
        }

        /**
         * @param channels
         * The channels
         */
        public void setChannels(Integer channels) {
            this.channels = channels;
        }

        /**
         * @return
         * The bitsPerSample
         */
        public Integer getBitsPerSample() {
            return bitsPerSample;
        }

        /**
         * @param bitsPerSample
         * The bits_per_sample
         */
        public void setBitsPerSample(Integer bitsPerSample) {
            this.bitsPerSample = bitsPerSample;
        }

        /**
         * @return
         * The rFrameRate
         */
        public String getRFrameRate() {
            // The getter name keeps the capital R of rFrameRate; Gson binds through the field, so
            // renaming the getter doesn't change the mapping.
            return rFrameRate;
        }

        /**
         * @param rFrameRate
         * The r_frame_rate
         */
        public void setRFrameRate(String rFrameRate) {
            this.rFrameRate = rFrameRate;
        }

        /**
         * @return
         * The avgFrameRate
         */
        public String getAvgFrameRate() {
            return avgFrameRate;
        }

        /**
         * @param avgFrameRate
         * The avg_frame_rate
         */
        public void setAvgFrameRate(String avgFrameRate) {
            this.avgFrameRate = avgFrameRate;
        }

        /**
         * @return
         * The duration
         */
        public String getDuration() {
            return duration;
        }

        /**
         * @param duration
         * The duration
         */
        public void setDuration(String duration) {
            this.duration = duration;
        }

        /**
         * @return
         * The tags
         */
        public AudioTags getTags() {
            return tags;
        }

        /**
         * @param tags
         * The tags
         */
        public void setTags(AudioTags tags) {
            this.tags = tags;
        }

    }

    /**
     * Metadata pair for the audio stream. It has the same fields as VideoTags but is a separate
     * type, so one can't be assigned where the other is expected.
     */
    public class AudioTags {

        /**
         * Language text as received; no code checks its form.
         */
        @Expose
        @SerializedName("language")
        private String language;
        /**
         * Handler name from "handler_name", stored as text.
         */
        @Expose
        @SerializedName("handler_name")
        private String handlerName;

        /**
         *
         * @return
         * The language
         */
        public String getLanguage() {
            return language;
        }

        /**
         *
         * @param language
         * The language
         */
        public void setLanguage(String language) {
            this.language = language;
        }

        /**
         *
         * @return
         * The handlerName
         */
        public String getHandlerName() {
            return handlerName;
        }

        /**
         *
         * @param handlerName
         * The handler_name
         */
        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

    }

    /**
     * Container metadata strings: major brand, minor version, compatible brands and encoder, all
     * stored as text.
     */
    public class FormatTags {
        @Expose
        @SerializedName("major_brand")
        private String majorBrand;
        /**
         * Kept as text even though it is named a version; no numeric comparison happens here.
         */
        @Expose
        @SerializedName("minor_version")
        private String minorVersion;
        /**
         * Stored as one String; nothing here splits it into separate brands.
         */
        @Expose
        @SerializedName("compatible_brands")
        private String compatibleBrands;
        /**
         * Encoder text as received, null when the tags object lacks it.
         */
        @Expose
        @SerializedName("encoder")
        private String encoder;

        /**
         * @return
         * The majorBrand
         */
        public String getMajorBrand() {
            return majorBrand;
        }

        /**
         * @param majorBrand
         * The major_brand
         */
        public void setMajorBrand(String majorBrand) {
            this.majorBrand = majorBrand;
        }

        /**
         * @return
         * The minorVersion
         */
        public String getMinorVersion() {
            return minorVersion;
        }

        /**
         * @param minorVersion
         * The minor_version
         */
        public void setMinorVersion(String minorVersion) {
            this.minorVersion = minorVersion;
        }

        /**
         * @return
         * The compatibleBrands
         */
        public String getCompatibleBrands() {
            return compatibleBrands;
        }

        /**
         * @param compatibleBrands
         * The compatible_brands
         */
        public void setCompatibleBrands(String compatibleBrands) {
            this.compatibleBrands = compatibleBrands;
        }

        /**
         * @return
         * The encoder
         */
        public String getEncoder() {
            return encoder;
        }

        /**
         * @param encoder
         * The encoder
         */
        public void setEncoder(String encoder) {
            this.encoder = encoder;
        }

    }

    /**
     * One video stream, read from the root key "streams1". Width and height are boxed Integers, so
     * a missing dimension reads as null; working out an aspect ratio from them needs a null check
     * and a zero check first.
     */
    public class VideoStream {
        /**
         * Stream position as given in the JSON, not checked against "streams1".
         */
        @Expose
        @SerializedName("index")
        private Integer index;
        @Expose
        @SerializedName("codec_name")
        private String codecName;
        @Expose
        @SerializedName("codec_type")
        private String codecType;
        /**
         * Pixel width as a whole number; null if the key is absent.
         */
        @Expose
        @SerializedName("width")
        private Integer width;
        /**
         * Pixel height, same rules as width.
         */
        @Expose
        @SerializedName("height")
        private Integer height;
        /**
         * Frame-rate text from "r_frame_rate", left for callers to convert.
         */
        @Expose
        @SerializedName("r_frame_rate")
        private String rFrameRate;
        @Expose
        @SerializedName("avg_frame_rate")
        private String avgFrameRate;
        @Expose
        @SerializedName("duration")
        private String duration;
        /**
         * Nested "tags" object of the video stream; null when absent.
         */
        @Expose
        @SerializedName("tags")
        private VideoTags tags;

        /**
         * @return
         * The index
         */
        public Integer getIndex() {
            return index;
        }

        /**
         * @param index
         * The index
         */
        public void setIndex(Integer index) {
            this.index = index;
        }

        /**
         * @return
         * The codecName
         */
        public String getCodecName() {
            return codecName;
        }

        /**
         * @param codecName
         * The codec_name
         */
        public void setCodecName(String codecName) {
            this.codecName = codecName;
        }

        /**
         * @return
         * The codecType
         */
        public String getCodecType() {
            return codecType;
        }

        /**
         * @param codecType
         * The codec_type
         */
        public void setCodecType(String codecType) {
            this.codecType = codecType;
        }

        /**
         * @return
         * The width
         */
        public Integer getWidth() {
            // Unboxing to int throws when the value was never set.
            return width;
        }

        /**
         * @param width
         * The width
         */
        public void setWidth(Integer width) {
            this.width = width;
        }

        /**
         * @return
         * The height
         */
        public Integer getHeight() {
            return height;
        }

        /**
         * @param height
         * The height
         */
        public void setHeight(Integer height) {
            this.height = height;
        }

        /**
         * @return
         * The rFrameRate
         */
        public String getRFrameRate() {
            return rFrameRate;
        }

        /**
         * @param rFrameRate
         * The r_frame_rate
         */
        public void setRFrameRate(String rFrameRate) {
            this.rFrameRate = rFrameRate;
        }

        /**
         * @return
         * The avgFrameRate
         */
        public String getAvgFrameRate() {
            return avgFrameRate;
        }

        /**
         * @param avgFrameRate
         * The avg_frame_rate
         */
        public void setAvgFrameRate(String avgFrameRate) {
            this.avgFrameRate = avgFrameRate;
        }

        /**
         * @return
         * The duration
         */
        public String getDuration() {
            return duration;
        }

        /**
         * @param duration
         * The duration
         */
        public void setDuration(String duration) {
            this.duration = duration;
        }

        /**
         * @return
         * The tags
         */
        public VideoTags getTags() {
            return tags;
        }

        /**
         * @param tags
         * The tags
         */
        public void setTags(VideoTags tags) {
            this.tags = tags;
        }

    }
    /**
     * Metadata pair for the video stream, with the same shape as AudioTags but a distinct type.
     */
    public class VideoTags {

        @Expose
        @SerializedName("language")
        private String language;
        @Expose
        @SerializedName("handler_name")
        private String handlerName;

        /**
         *
         * @return
         * The language
         */
        public String getLanguage() {
            return language;
        }

        /**
         *
         * @param language
         * The language
         */
        public void setLanguage(String language) {
            this.language = language;
        }

        /**
         *
         * @return
         * The handlerName
         */
        public String getHandlerName() {
            return handlerName;
        }

        /**
         *
         * @param handlerName
         * The handler_name
         */
        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

    }

    /**
     * Filled from the root key "format"; null if the JSON lacks it.
     */
    @Expose
    @SerializedName("format")
    private Format format;

    /**
     * Bound to the fixed key "streams0"; whatever object sits there is read as audio, and only the
     * keys AudioStream declares are mapped from it.
     */
    @Expose
    @SerializedName("streams0")
    private AudioStream audioStream;

    /**
     * Bound to the fixed key "streams1" and read as video in the same way.
     */
    @Expose
    @SerializedName("streams1")
    private VideoStream videoStream;

    /**
     * @return
     * The format
     */
    public Format getFormat() {
        return format;
    }

    /**
     * @param format
     * The format
     */
    public void setFormat(Format format) {
        this.format = format;
    }

    /**
     * Stores the given reference itself, so later changes to that AudioStream are visible through
     * this object.
     */
    public void setAudioStream(AudioStream audioStream) {
        this.audioStream = audioStream;
    }

    public void setVideoStream(VideoStream videoStream) {
        this.videoStream = videoStream;
    }

    /**
     * Returns null when the JSON had no "streams0" key.
     */
    public AudioStream getAudioStream() {
        return audioStream;
    }

    /**
     * Returns null when the JSON had no "streams1" key.
     */
    public VideoStream getVideoStream() {
        return videoStream;
    }

}
