/*
 * Implements every MediaProcListener callback with an empty body, so TransformController can hand
 * it to each player's create call; it stores the owning controller but does not read it itself.
 */
package com.alvotec;

class NoopMediaListener implements com.interf.MediaProcListener {

	@Override
	public void MediaDoneEndProc(int player) {

	}

	@Override
	public void MediaPauseBeginProc(int player) {

	}

	@Override
	public void MediaPauseEndProc(int player) {

	}

	@Override
	public void MediaProcBeginProc(int player) {

	}

	@Override
	public void MediaProcEndProc(int player) {

	}

	@Override
	public void MediaCreateEndProc(int player) {

	}

	final TransformController owner;
	
	NoopMediaListener(TransformController transformController) 
	{
		owner = transformController;
		
	}

}
