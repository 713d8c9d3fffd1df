/*
 * Feeds camera preview frames to the input callback while encoding is on. init reads the preview
 * size from the camera in the settings, registers a buffered preview callback and gives the camera
 * six frame buffers. Each frame is then passed to doCallback with that width and height, and its
 * buffer goes back to the camera. start and stop only flip isEncoding; stop also shuts the
 * executor down and drops the queue. Static counters add up the time between delivered frames,
 * shared by all instances.
 */
package com.qihoo.livecloud.recorder.input.camera;

import android.content.Context;
import android.hardware.Camera;

import com.qihoo.livecloud.recorder.input.BaseInput;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.tools.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CameraInput extends BaseInput {

  private static final String TAG = "CameraInput";
  private Camera.PreviewCallback mPreviewCallback = null;

  LinkedBlockingQueue<byte[]> mDataQueue;
  ExecutorService mVideoEncodeExecutor;

  /**
   * Static, so the running frame-gap total in milliseconds is shared by every instance; it is
   * never reset here.
   */
  static long oldBrivateCountTime = 0;
  static long brivateCountTime = 0;
  static long tempBrivateContTime = 0;

  /**
   * Gates the preview callback: while false, frames are returned to the camera without reaching
   * mInputCallBack.
   */
  boolean isEncoding = false;

  int videoWidth  = 0;
  int videoHeight =0;

  private void initCameraSettings() {
    // Init camera size
    Camera.Size size = inputSetting.getCamera().getParameters().getPreviewSize();
    videoWidth  = size.width ;
    videoHeight = size.height ;

    initPreviewCallback();

    // Clears any plain preview callback before the buffered one is set, so frames arrive only in
    // the buffers added below.
    inputSetting.getCamera().setPreviewCallback(null);
    inputSetting.getCamera().setPreviewCallbackWithBuffer(mPreviewCallback);
    for (int i = 0; i < 6; i++) {
      // Sized for 12 bits per pixel: a 1280x720 preview gives 1280*720*3/2 = 1,382,400 bytes per
      // buffer.
      byte[] buffer = new byte[videoWidth * videoHeight * 3 / 2];
      inputSetting.getCamera().addCallbackBuffer(buffer);
    }

     // Capacity 10; stop() nulls the queue, so a later init builds a new one.
     if (mDataQueue == null)
        mDataQueue = new LinkedBlockingQueue<byte[]>(10);
      else
        mDataQueue.clear();
  }

  private void initPreviewCallback() {
    if (mPreviewCallback == null) {
      mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
          // The buffer is still re-added here, or the camera would run out of buffers and stop
          // delivering frames.
          if (!isEncoding) {
            camera.addCallbackBuffer(data);
            return;
          }
          if (data != null && mInputCallBack != null) {

            // The first frame only records a start time; each later frame adds its gap, e.g.
            // frames at 1000 and 1066 ms add 66.
            if(CameraInput.oldBrivateCountTime == 0)
              CameraInput.oldBrivateCountTime = System.currentTimeMillis();
            else {
              CameraInput.tempBrivateContTime = System.currentTimeMillis();
              CameraInput.brivateCountTime += ( CameraInput.tempBrivateContTime - CameraInput.oldBrivateCountTime);
              CameraInput.oldBrivateCountTime = tempBrivateContTime;
            }
            doCallback(data, videoWidth, videoHeight);
            // the buffer goes back to the camera, which fills only added buffers
            camera.addCallbackBuffer(data);

        }
    }
      };
    }
  }

  @Override
  public boolean init(Context context, MediaSettings setting) {
    boolean ret = false;
    if (setting != null && setting.getCamera() != null) {
      if (this.inputSetting != null) {
        // Saves the encoding flag because stop() clears it, so a running input is restarted.
        boolean isEncoding = this.isEncoding;
        stop();
        if (isEncoding) {
          start();
        }
      }
      this.inputSetting = setting;
      this.videoWidth = 0;
      this.videoHeight = 0;

      initCameraSettings();

      // Created lazily, since stop() nulls the executor.
      if (mVideoEncodeExecutor == null)
        mVideoEncodeExecutor = Executors.newSingleThreadExecutor();

      ret = true;
    }

    return ret;
  }

  @Override
  public void unInit() {
  }

  @Override
  public void start() {
    isEncoding = true;
  }

  @Override
  public synchronized void stop() {
    if (Logger.LOG_ENABLE) {
      Logger.d(TAG, "video stop start");
    }

    isEncoding = false;
    if (mVideoEncodeExecutor != null) {
      mVideoEncodeExecutor.shutdown();
      try {
        // Blocks until any queued executor work has finished.
        mVideoEncodeExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
      } catch (Exception e) {
        e.printStackTrace();
      }
      mVideoEncodeExecutor = null;
    }

    if (mDataQueue != null) {
      mDataQueue.clear();
      mDataQueue = null;
    }

    if (Logger.LOG_ENABLE) {
      Logger.d(TAG, "video stop end");
    }
  }

}
