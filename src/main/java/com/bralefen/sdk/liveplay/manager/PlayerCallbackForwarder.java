/*
 * Forwards LiveCloud player callbacks to the owning ReplayManager. Each handled event goes to its
 * playerCallback, which must be set before playback starts. Errors, buffering and size changes
 * also go to its listener, and progress goes to its replayListener, when those are set. Cache,
 * render, capture and user-data callbacks are ignored.
 */
package com.bralefen.sdk.liveplay.manager;

import com.qihoo.livecloud.OnLiveCloudCallback;

import java.nio.ByteBuffer;

class PlayerCallbackForwarder implements OnLiveCloudCallback {
  final ReplayManager player;

  PlayerCallbackForwarder(ReplayManager player) {
    this.player = player;
  }

  @Override
  public void onCacheDuration(long l) {

  }

  @Override
  public void onCompletion() {
    player.playerCallback.onCompletion();
  }

  @Override
  public void onError(int errno, long msgid) {
    player.playerCallback.onError(errno, msgid);
    if (player.listener != null) {
      player.listener.onError(errno, msgid);
    }
  }

  @Override
  public void onInfo(int i, long l) {
    player.playerCallback.onInfo(i, l);
  }

  @Override
  public void onPrepared() {
    player.playerCallback.onPrepared();
  }

  @Override
  public void onProgressChange(int i, int i1) {
    player.playerCallback.onProgressChange(i, i1);
    if (player.replayListener != null) {
      // The replay listener receives the two progress values in the opposite order from
      // onProgressChange; for example, onProgressChange(30, 120) calls onPlayProgress(120, 30).
      player.replayListener.onPlayProgress(i1, i);
    }
  }

  @Override
  public void onDvRenderCb(int i, long l, long l1) {

  }

  @Override
  public void onCapMsg(int i, int i1, int i2, int i3, ByteBuffer byteBuffer, long l) {

  }

  @Override
  public void onSeekComplete() {
    player.playerCallback.onSeekComplete();
  }

  @Override
  public void onUserDefineData(byte[] bytes) {

  }

  @Override
  public void onBufferingUpdate(int down, int up) {
    player.playerCallback.onBufferingUpdate(down, up);
    if (player.listener != null) {
      player.listener.onBufferingUpdate(down, up);
    }
  }

  @Override
  public void onSizeChanged(int width, int height) {
    player.playerCallback.onSizeChanged(width, height);
    if (player.listener != null) {
      player.listener.onSizeChanged(width, height);
    }
  }
}
