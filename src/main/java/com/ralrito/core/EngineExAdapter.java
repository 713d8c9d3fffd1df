/*
 * Forwards native engine callbacks to one EngineEx: registerListener flushes the codec, release
 * closes it and always reports 0, and the other calls pass arguments and results straight through.
 */
package com.ralrito.core;

class EngineExAdapter implements EngineEx.EngineListener{
	final EngineEx engine;

	EngineExAdapter(EngineEx engine){
	  this.engine = engine;
	}
	@Override
	public int registerListener() {
		return  engine.flushCodec();
	}

	@Override
	public int releaseOutput(int sdx) {
		return engine.releaseOutput(sdx);
		
	}

	@Override
	public int decodeFrame(int npts, int timeout) {
		return engine.decodeFrame(npts,timeout);
	}

	@Override
	public int startCodec(int  mime, int nWidth, int nHeight, int extraSize, int spsSize, int ppsSize) {
		return engine.startCodec(mime, nWidth, nHeight,extraSize,spsSize,ppsSize);
	}

	@Override
	public int release() {
		engine.close();
		return 0;
	}
	
}
