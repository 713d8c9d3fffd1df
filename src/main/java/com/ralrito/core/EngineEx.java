/*
 * Runs an Android MediaCodec H.264 decoder for native code, which calls startCodec, decodeFrame,
 * releaseOutput, flushCodec and close through the adapter given to it by registerListener. Each
 * decodeFrame step dequeues an input buffer, has native fill it through GetESData and queues it.
 * It then takes one output event and asks native through SetOutFrame whether to render the frame.
 * Progress lives in small state machines (inputState, outputState, drained), reset on create,
 * release and flush. A surface must be set before the codec can be created, and setting a null
 * surface tears the codec down and calls ResetSur(0).
 */
package com.ralrito.core;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.ralrito.log.Logger2;
import com.player.control.HwCodec;

import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class EngineEx extends HwCodec{
	private static final String TAG="Codec";
	//ENGINE EX
	private native int ResetSur(int attach);
	private native int GetESData(ByteBuffer buffer);
	private native int GetESHeader( ByteBuffer extraData, ByteBuffer sps,
			ByteBuffer pps);
	private native int SetListenEx(EngineListener listener);
	private native int SetOutFrame(long stp_roal_pts);
	//
	private MediaCodec codec = null;
	private Surface surface = null;
	private ByteBuffer[] inputBuffers = null;
	private ByteBuffer[] outputBuffers = null;
	private MediaCodec.BufferInfo bufferInfo = null;
	
	/**
	 * Set through setSampleSize and setPts, then read by feedInput when it queues a filled input
	 * buffer.
	 */
	private int sampleSize = 0;
	private long pts = 0;
	/**
	 * drained turns true once an end-of-stream output buffer arrives; inputQueued records that a
	 * sample was queued, which flushCodec requires before calling flush.
	 */
	private boolean drained=false;
	private boolean inputQueued=false;
	public int mediaStyle=0;
	
	private int inputCount=0;
	private int outputCount=0;
	private long lastInputTime=0, lastOutputTime=0;
	private OutputInfo outputInfo=null;
	private InputInfo inputInfo=null;
	// input state: 0 dequeue, 1 queue, 2 eof
	private int inputState =0;
	// output state: 0 dequeue, 2 eof
	private int outputState =0;
	/**
	 * Handed to native by registerListener; its calls land on the synchronized methods of this
	 * instance.
	 */
	EngineListener engineListener = new EngineExAdapter(this);
	
	public EngineEx(int gtype){
		mediaStyle = gtype;
	}


	/**
	 * Only mime type 0 is accepted and the size must be positive. When all three header sizes are
	 * positive, native fills buffers of those sizes and SPS and PPS become csd-0 and csd-1.
	 * Returns 0 on success, or -1 or GetESHeader's nonzero code on failure, releasing a half-built
	 * codec after configure or state errors.
	 */
	private int createCodec(int mime, int nWidth, int nHeight,
			int i_extraSize, int i_nSPS, int i_nPPS){
		int nRet=0;
		drained =false;
		inputQueued =false;
		// Clears state machines, counters and buffer arrays so a recreated codec starts from the
		// dequeue state.
		resetState();
		
		String mine = this.codecMime(mime);
		if(mine.equals("")){
			nRet = -1;
			Logger2.error(TAG, "stx_get_mine fail: "+nRet+" mine: "+mine);
		}else if(nWidth <= 0 || nHeight <= 0){
			nRet = -1;
			Logger2.error(TAG, "i_nWidth: "+nWidth+" i_nHeight: "+nHeight);
		}else{
			bufferInfo = new MediaCodec.BufferInfo();
			if(bufferInfo == null){
				nRet = -1;
				Logger2.error(TAG, "m_info new fail");
			}else{

				inputInfo = new InputInfo();
				if(inputInfo == null){
					nRet = -1;
					Logger2.error(TAG, "m_inputInfo null");
				}else{
					
					outputInfo = new OutputInfo();
					if(outputInfo == null){
						nRet = -1;
						Logger2.error(TAG, "m_outputInfo null");
					}else{
						long systime=System.currentTimeMillis();
						  
						try{
						MediaFormat format = null;
						format = MediaFormat.createVideoFormat(mine, nWidth, nHeight);
						if (format==null)
						{
							nRet = -1;
							Logger2.error(TAG, "format null");
						}else{
							Logger2.info(TAG, "createDecoderByType systime "+(  System.currentTimeMillis()-systime));
							try{
								codec = MediaCodec.createDecoderByType(mine);
							}catch(IOException e){
								e.printStackTrace();
								return -1;
							}
							if(codec == null){
								nRet = -1;
								Logger2.error(TAG, "createDecoderByType fail");
							}else{
								Logger2.info(TAG, "20160504 i_extraSize: "+i_extraSize+" SPS "+i_nSPS+" PPS "+i_nPPS+" systime "+(  System.currentTimeMillis()-systime));
								// With any size zero or negative, the format is configured with no
								// csd buffers at all.
								if (i_extraSize>0 && i_nSPS>0 && i_nPPS>0)
								{
							        // The extra-data buffer is filled by native but, unlike SPS
							        // and PPS, is not set on the format.
							        ByteBuffer byteSps = ByteBuffer.allocate(i_extraSize);
							        ByteBuffer byteSPS = ByteBuffer.allocate(i_nSPS);
							        ByteBuffer bytePPS = ByteBuffer.allocate(i_nPPS);
							        if(byteSps==null || byteSPS==null || bytePPS ==null){
										nRet = -1;
										Logger2.error(TAG, "allocate ByteBuffer fail");
										return nRet;
							        }
							        
							        nRet = this.GetESHeader(byteSps, byteSPS, bytePPS);
			    			        
									if(nRet != 0){
										Logger2.error(TAG, "codec GetExtraData fail");
										releaseCodec(false);
										return nRet;
									}
									format.setByteBuffer("csd-0", byteSPS);
									format.setByteBuffer("csd-1", bytePPS);
								}
								
								Logger2.info(TAG, "codec configure systime "+(  System.currentTimeMillis()-systime));
								try{
									// Decoded frames go to the current surface, which startCodec
									// has checked is non-null.
									codec.configure(format, this.surface, null, 0);
								}catch(IllegalArgumentException e){
									Logger2.info(TAG, "codec configure fail");
									e.printStackTrace();
									releaseCodec(false);
									return -1;
								}
								Logger2.info(TAG, "codec start systime "+(  System.currentTimeMillis()-systime));
								codec.start();
								
								// create the required buffers for holding input and output
								inputBuffers =codec.getInputBuffers();
								// These arrays are indexed by the indices that the dequeue calls
								// return.
								outputBuffers = codec.getOutputBuffers();
								Logger2.info(TAG, "codec create end===== format  "+ format +" systime "+(  System.currentTimeMillis()-systime));
							}
					
						}
						}catch(IllegalStateException e){
							Logger2.info(TAG, "codec create fail");
							e.printStackTrace();
							releaseCodec(false);
							nRet = -1;
						}
						
						
					}
				}
			}
		}
		
		return nRet;
	}

	/**
	 * Stops and releases the codec, logging state errors instead of throwing, and drops the
	 * per-codec objects. The surface is kept unless freeSuf is true, so startCodec can rebuild
	 * against it later. Always returns 0.
	 */
	private int releaseCodec(boolean freeSuf){
		drained =false;
		inputQueued =false;
		resetState();
		
		Logger2.info(TAG, "EngineExDetroy ENTER");

		if(codec!= null){
		try{
        		codec.stop();
        	
        	}catch(IllegalStateException e){
        	 	e.printStackTrace();
        	}
			Logger2.info(TAG, "Detroy stop end");
			try{
				codec.release();
				// With codec null and a surface still set, decodeFrame reports 17 so native
				// restarts the codec.
				codec = null;
				Logger2.info(TAG, "release end");
        	
			}catch(IllegalStateException e){
        	 	e.printStackTrace();
        	} 
		}
		Logger2.info(TAG, "Detroy end");
		 
		bufferInfo = null;
		inputInfo = null;
		outputInfo = null;
        if(freeSuf){
        	surface = null;
        }
		return 0;
	}


	/**
	 * Returns a decoded buffer to the codec without rendering; does nothing when no codec exists.
	 */
	final int releaseOutput(int dx){
		synchronized(this){
			if(codec != null){
				codec.releaseOutputBuffer(dx,false);
			}
		}
		return 0;
	}
	
	/**
	 * Creates the codec only when none exists and a surface is set; both skipped cases return 0,
	 * like success.
	 */
	final int startCodec(int nMime, int nWidth, int nHeight, int nExtraSize, int nSps, int nPPS){
		int nRet=0;
		synchronized(this){
			if( codec!= null) {
				Logger2.info(TAG, "codec != null");
			}else{
				if( surface==null) {
					Logger2.info(TAG, "sufrace null, no create exit");
				}else{
					nRet=createCodec( nMime,  nWidth,  nHeight,  nExtraSize,  nSps,  nPPS);
				}
			}
		}
		return nRet;
	}

	/**
	 * y is the dequeue timeout in microseconds. Returns 3 with neither codec nor surface, 17 when
	 * a codec must be rebuilt, -1 on errors, and 3 when native had no ES data. Otherwise it
	 * returns processOutput's result, so output is still drained when no input buffer was free.
	 */
	final int decodeFrame(int x, int y) {
	    int nRet  =3 ;
		synchronized(this){
			try{
				if(codec == null){
					if(surface != null){
						// codec must be recreated
						nRet = 17;
						Logger2.info(TAG, "codec STX_RESTART");
					}
				}else{
					int inRet =processInput(y);
					if(inRet == -1){
						Logger2.error(TAG, "InputProc err");
						nRet = inRet;
					}else if(inRet == 5) {
						Logger2.info(TAG, "no es, not output");
					}else{

						nRet =processOutput(y);
						if(nRet == -1){
							Logger2.error(TAG, "OutputProc err");
						}
						
					}
				}
			}catch(IllegalStateException e){
				e.printStackTrace();
				nRet = -1;
			}
			
		
			return nRet;
		}
	}

	/**
	 * Only type 0 is known; any other type yields an empty string, which createCodec rejects.
	 */
	private String codecMime(int nType){
		String rel= "";
		switch (nType){
			case 0:
				rel= "video/avc";//H264
				break;
			default:
				break;
		}
		return rel;
	}

	/**
	 * Keeps the dequeued slot in inputInfo; returns 0 on success, 3 when none frees up within the
	 * timeout, -1 for a null array entry.
	 */
	private int queueInput(int timeOutUs){
		int nRet =0;
		int index = codec.dequeueInputBuffer(timeOutUs);
		if(index >= 0){
			this.inputInfo.index=index;
			this.inputInfo.buffer = inputBuffers[index];
			
			if(this.inputInfo.buffer == null){
				nRet = -1;
			}
					
		}else{
			nRet = 3;
		}
		return nRet;
	}
	
	/**
	 * A GetESData result of 0 queues sampleSize bytes with pts divided by 10 as the time, so pts
	 * 400000 becomes 40000 us. A result of 1 queues an empty end-of-stream buffer, and negatives
	 * become -1. Any other value is returned with nothing queued.
	 */
	private int feedInput(int timeOutUs){
		int nRet = 0;
		int size=0;
		nRet = GetESData(inputInfo.buffer);
		if(nRet < 0){
			nRet = -1;
			Logger2.error(TAG, "GetSampleData ERR");
		}else if(nRet == 0){
			size = this.getSampleSize();
			long nAppendTime=this.getPts() / 10 ;		
			inputQueued=true;
			inputCount++;
			lastInputTime=System.currentTimeMillis();
			codec.queueInputBuffer(inputInfo.index, 0, size,nAppendTime, 0);
			
		}else if(nRet == 1 ){
			Logger2.info(TAG, "Input_Deliver_Proc EOF");
			
			codec.queueInputBuffer(inputInfo.index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

		}
		
		return nRet;
	}
	/**
	 * State 0 dequeues a buffer and moves to 1; state 1 feeds it, going back to 0 after a queued
	 * sample or to 2 after EOF, where input stops. A dequeue giving 3 skips feeding, and a feed
	 * giving 3 is reported as 5.
	 */
	private int processInput(int timeOutUs){
		int nRet =0;
		if(inputState == 0 ){			
			nRet = this.queueInput(timeOutUs);
			if(nRet == 0){
				inputState = 1;
			}
		} 
		if(1 == inputState){
			nRet = this.feedInput(timeOutUs);
			if(nRet == 0){
				inputState = 0;
			}else if(nRet == 1 ){
				Logger2.info(TAG, "===============CODEC ENGINE EOF==============");
				inputState = 2;
			}else if(nRet == 3){
				nRet = 5;
			}
			
		}
		return nRet;
	}


	/**
	 * Loops until an event ends the call. Buffers-changed and try-again return 3, and a format
	 * change only logs and dequeues again. An end-of-stream buffer is released and marks drained,
	 * and a frame goes to SetOutFrame, whose 2 drops it and whose negative result gives -1. Other
	 * negative indexes give -1.
	 */
	private int drainOutput(int timeOutUs){
		int nRet = 0;

		boolean gotFrame = false;
		while(!gotFrame){
			
			int index = codec.dequeueOutputBuffer(bufferInfo,timeOutUs);
			if(index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){ //-3 buffers change
				outputBuffers = codec.getOutputBuffers();
				Logger2.info(TAG, "20160601 buffer change");
				gotFrame = true;
				nRet = 3;
			}else if(index == MediaCodec.INFO_TRY_AGAIN_LATER){ //-1 out none
				gotFrame = true;
				nRet = 3;	
			}else if(index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){ //-2 outformat change - new format 
				Logger2.info(TAG, "20160601 output format change - New format " + codec.getOutputFormat());
			}else if(index >= 0){
				outputCount++;
				lastOutputTime=System.currentTimeMillis();
				if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					gotFrame = true;
					Logger2.info(TAG, "20160601 STP_CODEC_DRAIN_STATE_RET output eof");
					codec.releaseOutputBuffer(index, false);
					this.markDrained();
				}else{
					// Multiplying by 10 undoes the division by 10 in feedInput, returning the time
					// to native units.
					nRet = this.SetOutFrame(bufferInfo.presentationTimeUs * 10 );
					if(nRet < 0){
						Logger2.error(TAG, "SetOutFrameInfo fail");
						nRet = -1;
					}else if(nRet == 2){
						Logger2.info(TAG, "no display");
						codec.releaseOutputBuffer(index,false);
						nRet = 0;
					}else{
						// Passing true renders the buffer to the configured surface.
						codec.releaseOutputBuffer(index, true);
					}
					
					gotFrame = true;
				}
			}else{
				Logger2.error(TAG, "20160601 outdx err: " + index);
				nRet = -1;
				gotFrame = true;
			}
		}
		return nRet;
	}
	
	private boolean isDrained() {
	    return drained;
	}
    /**
     * outputState moves to 2 and stops further drains when drainOutput returns 1; once drained is
     * set the result is always 1.
     */
    private int processOutput(int timeOutUs){
	 	int nRet = 0;
		if(this.outputState == 0){
		
			nRet = this.drainOutput(timeOutUs);
			if(1 == nRet){
			  this.outputState = 2;
			}
		}
	
		if(isDrained()){
		  nRet = 1;
		} 
		return nRet;
	}
     
	 private void markDrained() {
	    drained = true;
	}
	 
	/**
	 * inputQueued is not touched here; createCodec and releaseCodec clear it themselves.
	 */
	private void resetCounters(){  
		drained=false;
		this.inputState = 0;
		this.outputState = 0;
		
		inputCount=0;
		outputCount=0;
	}
	  
	private void resetState()  {
		resetCounters();
		outputInfo = null;
		inputInfo = null;
		inputBuffers=null;
		outputBuffers=null;
	}

	/**
	 * Resets the state machines and calls flush only if a sample was queued since the codec was
	 * created. Returns -1 if flush throws, otherwise 0, including when there is no codec.
	 */
	final int flushCodec(){
		int nRet=0;
		synchronized(this){
			if(codec != null){
				Logger2.info(TAG, "codec is flush:"+inputQueued);
				resetCounters();
				if (inputQueued){
					try{
						codec.flush();
					}catch(IllegalStateException e){
						e.printStackTrace();
						nRet=-1;
					}
				}
			}
		}
		return nRet;
	} 
	
	/**
	 * Callbacks native invokes after registerListener; EngineExAdapter maps registerListener to
	 * flushCodec, release to close, and passes the rest straight through.
	 */
	interface EngineListener{
		public  int registerListener();
		public  int releaseOutput(int dx);
		public  int decodeFrame(int nPts, int nTimeout);
        public  int startCodec(int mine, int nWidth, int nHeight, int nExtraSize, int nSps, int nPPS);
        public  int release();
	}
	
	class OutputInfo{
		int index;
		ByteBuffer buffer=null;
		int size;
		int offset;
		int flags;
		long timeUs; 
	}																
	
	/**
	 * Slot held between queueInput and feedInput.
	 */
	class InputInfo{
		int index;
		ByteBuffer buffer=null; 
	}

	@Override
	public
	int registerListener(){
		 
		return SetListenEx(engineListener);
	} 

	public  int setSampleSize(int size){
		this.sampleSize = size;
		return 0;
	}
	
	public int getSampleSize(){
		return this.sampleSize;
	}
	
	public int setPts(long pts){
		this.pts = pts;
		return 0;
	}
	
	public long getPts(){
		return this.pts;
	}
	@Override 
	public
	int setSurface(Surface sur){
		int nRet=0;
		synchronized(this){
			if(sur == null){
				Logger2.info(TAG, "20150428 setSurface null");
				releaseCodec(true);	
			}else{
				Logger2.info(TAG, "20150428 setSurface hash: " + sur.hashCode());
			}

			this.surface = sur;
		}
		if(sur == null){
			Logger2.info(TAG, "ResetSur");
    		nRet = ResetSur(0);
		}
		return nRet;
	} 
	
	@Override
	public int release(){
		return 0;
	}
	
	/**
	 * Releases the codec but keeps the surface, so startCodec can rebuild it.
	 */
	public int close(){
     
		synchronized(this){
			releaseCodec(false);
		}
		 
		return 0;
	}

	@Override
	public int getMode() {
		return 0;
	}
}
