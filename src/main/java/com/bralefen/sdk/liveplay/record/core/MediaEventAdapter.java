/*
 * Receives the player's media processing events (begin, end, pause begin and end, done, create)
 * for a RecordPlayer and ignores all of them. Each handler has an empty body, and the stored owner
 * is never read.
 */
package com.bralefen.sdk.liveplay.record.core;

class MediaEventAdapter implements com.interf.MediaProcListener {


	final RecordPlayer owner;

	MediaEventAdapter(RecordPlayer owner) {

		this.owner = owner;
	}

	@Override
	public void MediaProcBeginProc(int i_err) {
	}

	@Override
	public void MediaProcEndProc(int i_err) {
	}

	@Override
	public void MediaPauseBeginProc(int i_err) {
	}

	@Override
	public void MediaPauseEndProc(int i_err) {
	}

	@Override
	public void MediaDoneEndProc(int i_err) {
	}

	@Override
	public void MediaCreateEndProc(int i_err) {
	}

}
