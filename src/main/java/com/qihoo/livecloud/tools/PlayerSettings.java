package com.qihoo.livecloud.tools;

/**
 * Player option values. Fields still holding NO_USE_CLOUDCONTROL have not been set, so they are
 * not meant to override the player's own defaults.
 */
public class PlayerSettings {

  /**
   * -1000 also appears as a real documented default, for example bufferingMaxTime, so it cannot
   * tell "unset" apart from an explicit -1000.
   */
  private final static int NO_USE_CLOUDCONTROL = -1000;

  /**跳过流检测,seek响应能否变快
   * 默认 1
   * {@link MediaPlayer#OPT_CATEGORY_PLAYER} , name = "skip-detect-fullstreaminfo"
   * 1 跳过流检测,seek响应能否变快，但android版画面质量降低
   * 0
   */
  int skipDetectFull = 0;
  /**
   * RTMP/RTMPS 秒播设置  {@link MediaPlayer#OPT_CATEGORY_FORMAT, name = "rtmp-buffering"}
   */
  int bufferingType = 0;
  /**
   * RTMP 首次 Buffering 结束的阈值(毫秒),直播默认为-1   {@link MediaPlayer#OPT_CATEGORY_FORMAT,"rtmp-buffering-first"}
   * <p>
   *  1  只接阈值和默认范围中较小的值<br>
   * -1 只接阈值<br>
   *  0 不做限制（默认）<br>
   *  从其他线程更改会引起异常缓冲，请注意<br>
   * 0 <= value<br>
   */
  int bufferingFirst = NO_USE_CLOUDCONTROL;
  /**
   * 直播最大Buffering时长(毫秒),缓冲后播放时长大于这个值跳到最新  {@link MediaPlayer#OPT_CATEGORY_FORMAT,"rtmp-buffering-max-time"}
   * <p>
   * 0或正 设置具体阈值<br>
   * 默认-1000 即 1秒 <br>
   */
  int bufferingMaxTime = NO_USE_CLOUDCONTROL;
  /**加快声音播放时间
   * {@link MediaPlayer#OPT_CATEGORY_VIDEO, name = "sound-speed=1"}
   * 0 不加快
   * 1 加快
   * 默认0
   */
  int use_sound_speed = NO_USE_CLOUDCONTROL;
  /**  本次播放时长 N 秒后加快播放速度
   * {@link MediaPlayer#OPT_CATEGORY_VIDEO, name = "duration-sound-speed-1"}
   *   直播 3600,
   *   点播 0,
   *   如果 duration-sound-speed-1 为0，就不加快
   *   默认3600
   */
  int duration_sound_speed_1 = NO_USE_CLOUDCONTROL;
  /** 加快播放速度
   * {@link MediaPlayer#OPT_CATEGORY_VIDEO, name = "sound-speed-1"}
   *   默认1.2
   */
  float sound_speed_1 = 0;
  /**是否延迟重连
   * {@link MediaPlayer#OPT_CATEGORY_FORMAT, name = "use-rtmp-delay-reconnection"}
   * 默认1
   * 0 不使用 delay reconnection
   * 1 使用 delay reconnection
   */
  int use_rtmp_delay_reconnection = NO_USE_CLOUDCONTROL;
  /**设置延迟重连时长
   * {@link MediaPlayer#OPT_CATEGORY_FORMAT, name = "duration-delay-reconnection"}
   * 默认 30S
   * > 0 延迟重连
   * 其它 实时重连
   */
  int duration_delay_reconnection = NO_USE_CLOUDCONTROL;
  /**中止丢帧控制
   * {@link MediaPlayer#OPT_CATEGORY_VIDEO, name = "use-framedrop-first"}
   * 默认 0
   * 0 不丢
   * 1 丢
   */
  int use_framedrop_first = NO_USE_CLOUDCONTROL;
  /**中止丢帧buffering  首次播放的时间长度，例如默认 2S,  2 * 25
   * {@link MediaPlayer#OPT_CATEGORY_VIDEO, name = "max-buffering-delay-framedrop"}默认 50
   * 默认 50
   * 0 不丢
   * >0 时长(帧率*时间)
   */
  int max_buffering_delay = NO_USE_CLOUDCONTROL;
  /**重连等待时长
   * {@link MediaPlayer#OPT_CATEGORY_FORMAT, name = "max_rtmp-reconnection_waittime"}
   * 默认 5
   * 5 ,10,15,20,25,30, 35,
   */
  int max_rtmp_reconnection_waittime = NO_USE_CLOUDCONTROL;
  /**回看文件未发现视频时，跳帧关闭
   * {@link MediaPlayer#OPT_CATEGORY_FORMAT, name = "skip-detect-fullstreaminfo"}
   * 0 高清
   * 1 全清     默认
   * 2 跳帧快
   * 其它 高清
   */
  int huikan_skip_detect_fullstreaminfo = NO_USE_CLOUDCONTROL;
  /**回看buffering结束时长
   * {@link MediaPlayer#OPT_CATEGORY_FORMAT,name = "rtmp-buffering-first"}
   * <0  不好用了
   * 默认 0
   * 1  只接阈值和默认范围中较小的值<br>
   * -1 只接阈值<br>
   *  0 不做限制（默认）<br>
   *  从其他线程更改会引起异常缓冲，请注意<br>
   * 0 <= value<br>
   */
  int huikan_buffering_first = NO_USE_CLOUDCONTROL;
  /**回看最大buffering时长
   * {@link MediaPlayer#OPT_CATEGORY_FORMAT,name = "rtmp-buffering-max-time"}
   * <=0 不做限制
   * 默认 -1000
   */
  int huikan_buffering_max_time = NO_USE_CLOUDCONTROL;
  /**是否启用硬件解码 （目前仅亮屏有效）
   * {@link MediaPlayer#OPT_CATEGORY_VIDEO,name = "use-hw-decode"}
   * 0 不用硬件解码
   * 1 用硬件解码
   * 默认 0
   */
  int use_hw_decode = 0;
  /**亮灭屏指标数据上报时间间隔
   * {@link PlayerDef.OnInfoListener}
   * 毫秒
   * 0 不上传
   * > 0上传
   * 默认 0,1000 * 60 * 10
   */
  int gp_play_state_upload = NO_USE_CLOUDCONTROL;
  /**上传周期内指标数据上报数量，
   * 0 不上传
   * 0, 3
   */
  long gp_play_state_upload_size = NO_USE_CLOUDCONTROL;
  /**是否启用分析吐流情况时间间隔
   * {@link MediaPlayer#OPT_CATEGORY_FORMAT,name = "use-addgroup"}
   * > 0 启用
   * <=0 不用
   */
  int open_addgroup = 1;
  /*265硬解开关
   * {@link MediaPlayer#OPT_CATEGORY_VIDEO,name = "use-qy265dec"
   * 0 不启用
   * 非0 启用
   * 其他未定义
   */
  int use_qy265dec;

  /**
   * All getters and setters pass values through unchecked. Callers have to keep the ranges given
   * in the field comments.
   */
  public int getBufferingFirst() {
    return bufferingFirst;
  }

  public int getBufferingMaxTime() {
    return bufferingMaxTime;
  }

  public int getBufferingType() {
    return bufferingType;
  }

  public int getDuration_delay_reconnection() {
    return duration_delay_reconnection;
  }

  public int getDuration_sound_speed_1() {
    return duration_sound_speed_1;
  }

  public int getGp_play_state_upload() {
    return gp_play_state_upload;
  }

  /**
   * This field is a long while its siblings are int; it starts at the int sentinel -1000.
   */
  public long getGp_play_state_upload_size() {
    return gp_play_state_upload_size;
  }

  public int getHuikan_buffering_first() {
    return huikan_buffering_first;
  }

  public int getHuikan_buffering_max_time() {
    return huikan_buffering_max_time;
  }

  public int getHuikan_skip_detect_fullstreaminfo() {
    return huikan_skip_detect_fullstreaminfo;
  }

  public int getMax_buffering_delay() {
    return max_buffering_delay;
  }

  public int getMax_rtmp_reconnection_waittime() {
    return max_rtmp_reconnection_waittime;
  }

  public int getOpen_addgroup() {
    return open_addgroup;
  }

  public int getSkipDetectFull() {
    return skipDetectFull;
  }

  /**
   * 0 means the field was never set. The documented default of 1.2 is not applied here.
   */
  public float getSound_speed_1() {
    return sound_speed_1;
  }

  public int getUse_framedrop_first() {
    return use_framedrop_first;
  }

  public int getUse_hw_decode() {
    return use_hw_decode;
  }

  /**
   * Defaults to 0, meaning off, since the field has no initializer.
   */
  public int getUse_qy265dec() {
    return use_qy265dec;
  }

  public int getUse_rtmp_delay_reconnection() {
    return use_rtmp_delay_reconnection;
  }

  public int getUse_sound_speed() {
    return use_sound_speed;
  }

  public void setBufferingFirst(int bufferingFirst) {
    this.bufferingFirst = bufferingFirst;
  }

  public void setBufferingMaxTime(int bufferingMaxTime) {
    this.bufferingMaxTime = bufferingMaxTime;
  }

  public void setBufferingType(int bufferingType) {
    this.bufferingType = bufferingType;
  }

  public void setDuration_delay_reconnection(int duration_delay_reconnection) {
    this.duration_delay_reconnection = duration_delay_reconnection;
  }

  public void setDuration_sound_speed_1(int duration_sound_speed_1) {
    this.duration_sound_speed_1 = duration_sound_speed_1;
  }

  public void setGp_play_state_upload(int gp_play_state_upload) {
    this.gp_play_state_upload = gp_play_state_upload;
  }

  public void setGp_play_state_upload_size(long gp_play_state_upload_size) {
    this.gp_play_state_upload_size = gp_play_state_upload_size;
  }

  public void setHuikan_buffering_first(int huikan_buffering_first) {
    this.huikan_buffering_first = huikan_buffering_first;
  }

  public void setHuikan_buffering_max_time(int huikan_buffering_max_time) {
    this.huikan_buffering_max_time = huikan_buffering_max_time;
  }

  public void setHuikan_skip_detect_fullstreaminfo(int huikan_skip_detect_fullstreaminfo) {
    this.huikan_skip_detect_fullstreaminfo = huikan_skip_detect_fullstreaminfo;
  }

  public void setMax_buffering_delay(int max_buffering_delay) {
    this.max_buffering_delay = max_buffering_delay;
  }

  public void setMax_rtmp_reconnection_waittime(int max_rtmp_reconnection_waittime) {
    this.max_rtmp_reconnection_waittime = max_rtmp_reconnection_waittime;
  }

  public void setOpen_addgroup(int open_addgroup) {
    this.open_addgroup = open_addgroup;
  }

  public void setSkipDetectFull(int skipDetectFull) {
    this.skipDetectFull = skipDetectFull;
  }

  public void setSound_speed_1(float sound_speed_1) {
    this.sound_speed_1 = sound_speed_1;
  }

  public void setUse_framedrop_first(int use_framedrop_first) {
    this.use_framedrop_first = use_framedrop_first;
  }

  public void setUse_hw_decode(int use_hw_decode) {
    this.use_hw_decode = use_hw_decode;
  }

  public void setUse_rtmp_delay_reconnection(int use_rtmp_delay_reconnection) {
    this.use_rtmp_delay_reconnection = use_rtmp_delay_reconnection;
  }

  public void setUse_sound_speed(int use_sound_speed) {
    this.use_sound_speed = use_sound_speed;
  }


  /**
   * Lists every field, including sentinel values, which helps to see which options were never set.
   */
  @Override
  public String toString() {
    return "PlayerSettings{" +
        "skipDetectFull=" + skipDetectFull +
        ", bufferingType=" + bufferingType +
        ", bufferingFirst=" + bufferingFirst +
        ", bufferingMaxTime=" + bufferingMaxTime +
        ", use_sound_speed=" + use_sound_speed +
        ", duration_sound_speed_1=" + duration_sound_speed_1 +
        ", sound_speed_1=" + sound_speed_1 +
        ", use_rtmp_delay_reconnection=" + use_rtmp_delay_reconnection +
        ", duration_delay_reconnection=" + duration_delay_reconnection +
        ", use_framedrop_first=" + use_framedrop_first +
        ", max_buffering_delay=" + max_buffering_delay +
        ", max_rtmp_reconnection_waittime=" + max_rtmp_reconnection_waittime +
        ", huikan_skip_detect_fullstreaminfo=" + huikan_skip_detect_fullstreaminfo +
        ", huikan_buffering_first=" + huikan_buffering_first +
        ", huikan_buffering_max_time=" + huikan_buffering_max_time +
        ", use_hw_decode=" + use_hw_decode +
        ", gp_play_state_upload=" + gp_play_state_upload +
        ", gp_play_state_upload_size=" + gp_play_state_upload_size +
        ", use_qy265dec=" + use_qy265dec +
        '}';
  }
}
