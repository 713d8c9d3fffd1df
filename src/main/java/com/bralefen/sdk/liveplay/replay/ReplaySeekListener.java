/*
 * Applies a finished seek-bar drag: it clears the chat, seeks the player and moves the subtitles
 * to the new position. Only releasing the thumb acts; touch start and live progress changes are
 * ignored.
 */
package com.bralefen.sdk.liveplay.replay;

import android.widget.SeekBar;

class ReplaySeekListener implements SeekBar.OnSeekBarChangeListener {

    final ReplayInteractFragment fragment;

    ReplaySeekListener(ReplayInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.mChatManager != null) {
            // The chat is cleared because the comments shown so far belong to the old position.
            fragment.mChatManager.clear();
        }
        int progress = seekBar.getProgress();
        if (fragment.controlListener != null) {
            fragment.controlListener.seekTo(progress);
        }
        if (fragment.subtitleManager != null) {
            // The position is divided by 1000 for the subtitles, as in updateProgress; for
            // example, 65400 jumps to 65.
            fragment.subtitleManager.jumpToTimestamp(progress / 1000);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
