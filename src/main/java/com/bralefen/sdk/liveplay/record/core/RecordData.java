/*
 * Serializable carrier for one produced video: file and cover paths, size and duration, a mode,
 * source room and song, content id and urls, author names, and flags for location, cover change
 * and preview type. The three static factories start an instance with the mode set. Most setters
 * return this so calls can be chained. Four setters (content id, cover url, record stream time,
 * video url) return void and must be called as separate statements.
 */
package com.bralefen.sdk.liveplay.record.core;

import com.bralefen.sdk.hjbase.base.KeepProguard;
import com.bralefen.sdk.liveplay.record.bean.LocalVideoInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every non-transient field, including the LocalVideoInfo list, so
 * serializing fails unless the list's elements are serializable too.
 */
public class RecordData implements KeepProguard, Serializable {

    /**
     * 录屏视频
     */
    public static final int MODE_RECORD_SCREEN_VIDEO = 2;
    /**
     * 普通视频
     */
    public static final int MODE_COMMON_VIDEO = 1;
    /**
     * 通过MV录制的视频
     */
    public static final int MODE_RECORD_MV = 3;

    /**
     * 视频文件预览
     */
    public static final int PREVIEW_TYPE_VIDEO = 1;
    /**
     * 静态图片文件预览
     */
    public static final int PREVIEW_TYPE_IMAGE = 2;

    private String video;
    private String cover;
    private int duration;
    private int width;
    private int height;
    /**
     * Holds one of the MODE_ constants, but setMode accepts any int; a value outside them makes
     * both isModeTypeCommonVideo and isModeTypeScreenVideo return false.
     */
    private int mode;
    private ArrayList<LocalVideoInfo> localVideoInfoList;
    private String roomId;
    private String songId;
    private String songName;
    private String contentId;
    private String coverUrl;
    private String videoUrl;

    /**
     * These four names are public fields, so they can be read or written directly as well as
     * through their getters and chained setters.
     */
    public String nickname;
    public String author;
    public String originNickname;
    public String originAuthor;

    private String label;

    /**
     * 是否生成地理位置信息
     */
    private boolean positionOn = true;

    /**
     * 是否需要更换了封面
     */
    private boolean changeCover = false;

    /**
     * 预览类型
     */
    private int previewType = PREVIEW_TYPE_VIDEO;

    /**
     * Starts at 0 and changes only through setRecordStreamTime, which cannot be chained.
     */
    private long recordStreamTime =0;

    /**
     * Each factory returns a fresh instance with only mode set. Everything else keeps its default:
     * positionOn true, changeCover false, previewType PREVIEW_TYPE_VIDEO, numbers 0 and references
     * null.
     */
    public static RecordData createFromCommon() {
        return new RecordData().setMode(MODE_COMMON_VIDEO);
    }

    public static RecordData createFromMV() {
        return new RecordData().setMode(MODE_RECORD_MV);
    }

    public static RecordData createFromRecord() {
        return new RecordData().setMode(MODE_RECORD_SCREEN_VIDEO);
    }

    public String getAuthor() {
        return author;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned list are seen by
     * this object.
     */
    public ArrayList<LocalVideoInfo> getLocalVideoInfoList() {
        return localVideoInfoList;
    }

    public int getMode() {
        return mode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOriginAuthor() {
        return originAuthor;
    }

    public String getOriginNickname() {
        return originNickname;
    }

    public int getPreviewType() {
        return previewType;
    }

    public long getRecordStreamTime() {
        return recordStreamTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public boolean isChangeCover() {
        return changeCover;
    }

    public boolean isModeTypeCommonVideo() {
        return mode == MODE_COMMON_VIDEO;
    }

    public boolean isModeTypeScreenVideo() {
        return mode == MODE_RECORD_SCREEN_VIDEO;
    }

    public boolean isPositionOn() {
        return positionOn;
    }

    /**
     * setPreviewType stores any int, and a value other than the two PREVIEW_TYPE_ constants makes
     * both isPreviewTypeImage and isPreviewTypeVideo return false.
     */
    public boolean isPreviewTypeImage() {
        return previewType == PREVIEW_TYPE_IMAGE;
    }

    public boolean isPreviewTypeVideo() {
        return previewType == PREVIEW_TYPE_VIDEO;
    }

    public RecordData setAuthor(String author) {
        this.author = author;
        return this;
    }

    public RecordData setChangeCover(boolean changeCover) {
        this.changeCover = changeCover;
        return this;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public RecordData setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public RecordData setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public RecordData setHeight(int height) {
        this.height = height;
        return this;
    }

    public RecordData setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Keeps the caller's list reference instead of a copy, so later edits to that list show up
     * here and are serialized with this object.
     */
    public RecordData setLocalVideoInfoList(ArrayList<LocalVideoInfo> list) {
        this.localVideoInfoList = list;
        return this;
    }

    public RecordData setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public RecordData setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public RecordData setOriginAuthor(String originAuthor) {
        this.originAuthor = originAuthor;
        return this;
    }

    public RecordData setOriginNickname(String originNickname) {
        this.originNickname = originNickname;
        return this;
    }

    public RecordData setPositionOn(boolean positionOn) {
        this.positionOn = positionOn;
        return this;
    }

    public RecordData setPreviewType(int previewType) {
        this.previewType = previewType;
        return this;
    }

    public void setRecordStreamTime(long recordStreamTime) {
        this.recordStreamTime = recordStreamTime;
    }

    public RecordData setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public RecordData setSongId(String songId) {
        this.songId = songId;
        return this;
    }

    public RecordData setSongName(String songName) {
        this.songName = songName;
        return this;
    }

    public RecordData setVideo(String video) {
        this.video = video;
        return this;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public RecordData setWidth(int width) {
        this.width = width;
        return this;
    }
}
