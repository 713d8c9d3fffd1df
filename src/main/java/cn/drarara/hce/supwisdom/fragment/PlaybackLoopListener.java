/*
 * Rewinds a finished MediaPlayer to the start, so the next start call replays the sound from the
 * beginning.
 */
package cn.drarara.hce.supwisdom.fragment;

import android.media.MediaPlayer;

class PlaybackLoopListener implements MediaPlayer.OnCompletionListener {
	final Fragment_QrCodeScanning fragment;
	
	PlaybackLoopListener(Fragment_QrCodeScanning fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
