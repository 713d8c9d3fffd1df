/*
 * Mutable bag of capture and encode parameters for video and audio, with defaults set at
 * declaration and plain getters and setters. The two equals methods compare only the
 * capture-related fields, so callers can tell whether a new settings object needs a different
 * capture setup. Only setUseHwEncoderPriorly transforms its input; every other setter stores the
 * value as given, with no range check.
 */
package com.qihoo.livecloud.recorder.setting;

import android.hardware.Camera;
import android.os.Build;

public class MediaSettings implements BaseSettings {

  /**
   * Null until setCamera is called; equalsVideoCapture treats a null camera on either side as
   * unequal.
   */
  private Camera camera = null;
  /**
   * Starts at -1 and is stored as given by setType.
   */
  private int type = -1;
  private int inputVideoFormat = 4096;
  private int outputVideoFormat = 0;
  private int annexB = 0; // 0: no, 1:yes
  private int sourceWidth = 1280;
  private int sourceHeight = 720;
  private int codecWidth = 360;
  private int codecHeight = 640;

  private int rotate = 0;//90, 180, 270
  private int cropMode = 0; // 1: force cut to fill the output view
  /**
   * Defaults work out to 600*1024 = 614,400 for the average and 800*1024 = 819,200 for the peak.
   */
  private int avgBitrate = 600 * 1024;
  private int peekBitrate = 800 * 1024;
  private int fps = 15;

  private int inputAudioFormat = 4096;
  private int outputAudioFormat = 0;
  private int sampleRate = 44100;
  /**
   * 32768 equals 32*1024.
   */
  private int targetBitrate = 32768;
  private int channelConfig = 1;
  private int sampleDepth = 16;
  /**
   * Stored as an int flag rather than a boolean; see setUseHwEncoderPriorly for how it is set.
   */
  private int useHwEncoderPriorly = 0; // 0: no, 1:yes
  private int IDRInterval = 30; // 关键帧间隔 = fps * IDRInterval
  private int actvityRotate = 0;
  private boolean isFrontCamera = false;


  /**
   * True only when the other object is non-null and its input audio format, sample rate, channel
   * config and sample depth all match. Bitrates and output format are not compared.
   */
  public boolean equalsAudioCapture(MediaSettings setting) {
    return setting != null && this.inputAudioFormat == setting.inputAudioFormat &&
        this.sampleRate == setting.sampleRate && this.channelConfig == setting.channelConfig &&
        this.sampleDepth == setting.sampleDepth;
  }

  /**
   * Compares the camera by reference, so two settings with equal numbers but different Camera
   * objects are unequal. Both cameras must be non-null, so two camera-less settings compare false.
   * It also checks formats, source and codec sizes, rotation and fps, but not bitrates, crop mode,
   * annexB or IDR interval.
   */
  public boolean equalsVideoCapture(MediaSettings setting) {
    return setting != null && setting.getCamera() != null && this.camera != null &&
        this.camera == setting.getCamera() && this.inputVideoFormat == setting.inputVideoFormat &&
        this.outputVideoFormat == setting.outputVideoFormat && this.sourceWidth == setting.sourceWidth
        && this.sourceHeight == setting.sourceHeight && this.codecWidth == setting.codecWidth &&
        this.codecHeight == setting.codecHeight && this.rotate == setting.rotate && this.fps == setting.fps;
  }

  public int getActvityRotate() {
    return actvityRotate;
  }

  public int getAnnexB() {
    return annexB;
  }

  public int getAvgBitrate() {
    return avgBitrate;
  }

  public Camera getCamera() {
    return camera;
  }

  public int getChannelConfig() {
    return channelConfig;
  }

  public int getCodecHeight() {
    return codecHeight;
  }

  public int getCodecWidth() {
    return codecWidth;
  }

  public int getCropMode() {
    return cropMode;
  }

  public int getFps() {
    return fps;
  }

  public int getIDRInterval() {
    return IDRInterval;
  }

  public int getInputAudioFormat() {
    return inputAudioFormat;
  }

  public int getInputVideoFormat() {
    return inputVideoFormat;
  }

  public int getOutputAudioFormat() {
    return outputAudioFormat;
  }

  public int getOutputVideoFormat() {
    return outputVideoFormat;
  }

  public int getPeekBitrate() {
    return peekBitrate;
  }

  public int getRotate() {
    return rotate;
  }

  public int getSampleDepth() {
    return sampleDepth;
  }

  public int getSampleRate() {
    return sampleRate;
  }

  public int getSourceHeight() {
    return sourceHeight;
  }

  public int getSourceWidth() {
    return sourceWidth;
  }

  public int getTargetBitrate() {
    return targetBitrate;
  }

  public int getType() {
    return type;
  }

  public int getUseHwEncoderPriorly() {
    return useHwEncoderPriorly;
  }

  public boolean isFrontCamera() {
    return isFrontCamera;
  }

  public void setActvityRotate(int actvityRotate) {
    this.actvityRotate = actvityRotate;
  }

  public void setAnnexB(int annexB) {
    this.annexB = annexB;
  }

  public void setAvgBitrate(int avgBitrate) {
    this.avgBitrate = avgBitrate;
  }

  public void setCamera(Camera camera) {
    this.camera = camera;
  }

  public void setChannelConfig(int channelConfig) {
    this.channelConfig = channelConfig;
  }

  public void setCodecHeight(int codecHeight) {
    this.codecHeight = codecHeight;
  }

  public void setCodecWidth(int codecWidth) {
    this.codecWidth = codecWidth;
  }

  public void setCropMode(int cropMode) {
    this.cropMode = cropMode;
  }

  public void setFps(int fps) {
    this.fps = fps;
  }

  public void setFrontCamera(boolean isFrontCamera) {
    this.isFrontCamera = isFrontCamera;
  }

  public void setIDRInterval(int IDRInterval) {
    this.IDRInterval = IDRInterval;
  }

  public void setInputAudioFormat(int inputAudioFormat) {
    this.inputAudioFormat = inputAudioFormat;
  }

  public void setInputVideoFormat(int inputVideoFormat) {
    this.inputVideoFormat = inputVideoFormat;
  }

  public void setOutputAudioFormat(int outputAudioFormat) {
    this.outputAudioFormat = outputAudioFormat;
  }

  public void setOutputVideoFormat(int outputVideoFormat) {
    this.outputVideoFormat = outputVideoFormat;
  }

  public void setPeekBitrate(int peekBitrate) {
    this.peekBitrate = peekBitrate;
  }

  public void setRotate(int rotate) {
    this.rotate = rotate;
  }

  public void setSampleDepth(int sampleDepth) {
    this.sampleDepth = sampleDepth;
  }

  public void setSampleRate(int sampleRate) {
    this.sampleRate = sampleRate;
  }

  public void setSourceHeight(int sourceHeight) {
    this.sourceHeight = sourceHeight;
  }

  public void setSourceWidth(int sourceWidth) {
    this.sourceWidth = sourceWidth;
  }

  public void setTargetBitrate(int targetBitrate) {
    this.targetBitrate = targetBitrate;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Stores 1 only when asked for true on an SDK level above 15. For example, true on API 15 stores
   * 0 and true on API 16 stores 1; false always stores 0.
   */
  public void setUseHwEncoderPriorly(boolean useHwEncoderPriorly) {
    if (true == useHwEncoderPriorly && Build.VERSION.SDK_INT > 15) {
      this.useHwEncoderPriorly = 1;
    } else {
      this.useHwEncoderPriorly = 0;
    }
  }
}
