/*
 * Handles the feed response when ReplayManager looks up a replay. It clears the manager's querying
 * flag and drops empty or mismatched answers. It then passes the info to the replay listener,
 * stores the feed's m3u8 as the play url, and starts playback on the UI thread when that url is
 * not empty.
 */
package com.bralefen.sdk.liveplay.manager;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.base.thread.ThreadUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;

class ReplyInfoListener implements ModelRequestListener<FocusInfo> {
  final ReplayManager player;
  final String relateId;

  ReplyInfoListener(ReplayManager player, String relateId) {
    this.player = player;
    this.relateId = relateId;
  }

  public void handleReplayInfo(FocusInfo info) {
    LogUtils.f("liveplay", "queryReplayInfo  onResponse info=" + info);
    // Cleared on both the response and the failure path, so the flag never stays set after this
    // request ends.
    player.querying.getAndSet(false);
    if (info == null || info.feed == null) {
      LogUtils.d("liveplay", "ReplayManager queryReplayInfo  onResponse err 1");
      return;
    }
    // Drops a response for a different relate id than the one this listener was built for, such as
    // an answer to an earlier query.
    if (!TextUtils.equals(info.feed.relateid, relateId)) {
      LogUtils.d("liveplay", "ReplayManager queryReplayInfo  onResponse err 2");
      return;
    }
    if (player.replayListener != null) {
      player.replayListener.onGetReplayInfo(info, relateId);
    }
    // The url is stored even when it is empty; playback is started only when it is not.
    player.url = info.feed.m3u8;
    if (!TextUtils.isEmpty(player.url)) {
      ThreadUtils.runOnUiThread(new PlayReplayRunnable(this));
    } else {
      LogUtils.f("liveplay", "ReplayManager queryReplayInfo onResponse err 3 mReplayUrl=" + player.url);
    }
  }

  @Override
  public void onFailure(HttpError httpError, int errno, String message) {
    LogUtils.f("liveplay", "ReplayManager queryReplayInfo onFailure errno=" + errno + ", msg=" + message +
                    ", e=" + (httpError == null ? null : httpError.getMessage()));
    // On failure only the flag is cleared; no listener is told.
    player.querying.getAndSet(false);
  }

  @Override
  public void onResponse(FocusInfo info) {
    handleReplayInfo(info);
  }

  /** Starts the replay of the url just found, on the UI thread. */
  static final class PlayReplayRunnable implements Runnable {
    final ReplyInfoListener listener;

    PlayReplayRunnable(ReplyInfoListener listener) {
      this.listener = listener;
    }

    @Override
    public void run() {
      listener.player.startPlayImpl();
    }
  }
}
