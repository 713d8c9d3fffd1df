/*
 * Holds publishing options: a session id, an MP4 file name and optimise flag, a write-only-to-file
 * flag, an RTMP push address and a retry limit. All of them are plain getters and setters with no
 * validation. The strings start empty rather than null, but the setters accept null.
 */
package com.qihoo.livecloud.recorder.setting;

public class PublishSettings implements BaseSettings {

    private String sid = "";

    private String mp4FileName = "";

    private int needMp4Optimize = 0;
    /**
     * 0: 接收后直接发送到流媒体
     * 1：只写文件
     */
    private int isOnlyToFile = 0;

    /**
     * Rtmp 直播流地址
     */
    private String rtmpPushAddr = "";

  /**
   * Defaults to 0 and is read and written through getMax_retry and setMax_retry.
   */
  private int retry_max;

  public int getMax_retry() {
    return retry_max;
  }

  public String getMp4FileName() {
        return mp4FileName;
    }

    public int getMp4Optimize() {
        return needMp4Optimize;
    }

    public int getOnlyToFile() {
        return isOnlyToFile;
    }

    public String getRtmpPushAddr() {
        return rtmpPushAddr;
    }

    public String getSid() {
        return sid;
    }

  public void setMax_retry(int retry) {
    this.retry_max = retry;
  }

  public void setMp4FileName(String mp4FileName) {
        this.mp4FileName = mp4FileName;
    }

    public void setMp4Optimize(int needMp4Optimize) {
        this.needMp4Optimize = needMp4Optimize;
    }

    public void setOnlyToFile(int onlyToFile) {
        isOnlyToFile = onlyToFile;
    }

    public void setRtmpPushAddr(String rtmpPush) {
        this.rtmpPushAddr = rtmpPush;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
