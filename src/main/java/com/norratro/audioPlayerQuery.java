/*
 * Pulls audio from a native query session and delivers it to a PlayerQueryListener on a worker
 * thread. startQuery opens the session with BeingQueryMedia and starts QueryThread, which calls
 * QueryPlayerAAC in a loop and forwards each frame. The worker reads the enclosing object's
 * frameSize, timestamp and dataMode after each native call. stop and close both end the thread
 * before CloseQueryMedia. setListener must come before startQuery.
 */
package com.norratro;

import com.interf.PlayerQueryListener;
import com.ralrito.log.Logger2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class audioPlayerQuery {
	public int queryId = 0;
	private QueryThread queryThread = null;
	
	private PlayerQueryListener listener = null;
	
	private static final String logTag = "audioPlayerQuery";
	
	private int bufferedCountA = 0;
	private int bufferedCountB = 0;
	
	
	private boolean dumpEnabled = false;	
	private FileOutputStream outPcmStream = null;
	private FileOutputStream inPcmStream = null;
	
	public int startQuery(int id, int rate) {
		int ret = -1;
		queryId = id;
		
		// A negative id or a missing listener returns -1 without touching the native session.
		if ( queryId >= 0 && listener != null ) {
			ret = BeingQueryMedia(rate,System.currentTimeMillis());
			if (ret >= 0)
			{					
				queryThread = new QueryThread(listener,queryId);
				queryThread.start();
				
				// Waits until run has begun. If interrupted, it returns the non-negative open
				// result anyway.
				while ( !queryThread.isStarted() ) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return ret;
					}
				}
			} 
			else
			{
				Logger2.error(logTag, "BeingQueryMedia fail");
			}
		}
		
		return ret;
	}
	
	private void writeOutputDump(byte[] outFrame, int len) {
		try {
			// Off by default. When enabled, each stream gets a file named by the current
			// millisecond time, and write errors surface as RuntimeException.
			if ( dumpEnabled ) {
				if ( outPcmStream == null ) {
					String filePath = android.os.Environment.getExternalStorageDirectory()+"/" +System.currentTimeMillis()+"_out_.pcm";
					outPcmStream = new FileOutputStream(filePath);
				}
				if ( outPcmStream != null) {
					try {
						outPcmStream.write(outFrame, 0, len);
					} catch (IOException e) {						
						throw new RuntimeException(e);
					}
				} 
			}
		} catch (IOException e) {						
			throw new RuntimeException(e);
		}
	}
	
	private void writeInputDump(byte[] outFrame, int len) {
		try {
			if ( dumpEnabled ) {
				if ( inPcmStream == null ) {
					String filePath = android.os.Environment.getExternalStorageDirectory()+"/" +System.currentTimeMillis()+"_in_.pcm";
					inPcmStream = new FileOutputStream(filePath);
				}
				if ( inPcmStream != null) {
					try {
						inPcmStream.write(outFrame, 0, len);
					} catch (IOException e) {						
						throw new RuntimeException(e);
					}
				} 
			}
		} catch (IOException e) {						
			throw new RuntimeException(e);
		}
	}
	
	public class QueryThread extends Thread {
		private boolean started = false;
		private boolean stopRequested = false;
		private boolean done = false;

		private ByteBuffer inBuffer = null;
		private ByteBuffer outBuffer = null;

		private PlayerQueryListener listener = null;
		public int queryId = 0;
		
		public QueryThread(PlayerQueryListener listener, int queryId) {
			this.listener = listener;
			this.queryId = queryId;
			// 一次最大16384
			this.inBuffer = ByteBuffer.allocateDirect(16384);
		}
		
		public ByteBuffer getOutBuffer() {
			return outBuffer;
		}

		public boolean isStarted() {
			return started;
		}
		
		public void requestStop() {
			stopRequested = true;
		}
		
		public boolean isDone() {
			return done;
		}

		@Override
		public void run() {
			started = true;
			
			while (stopRequested == false) {
				int ret = QueryPlayerAAC(inBuffer);
				if (ret < 0) {
					listener.onStatus(-2);
					break;
				}
				
				// 3 means no data yet. The 5 ms sleep is also where stopQuery's interrupt ends the
				// loop.
				if (ret == 3) {
            		try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				} else {
				
					if ( dataMode == 1 ) {
						//数据接口调这里
						outBuffer = ByteBuffer.allocateDirect(frameSize);
						
						byte[] outFrame = new byte[outBuffer.capacity()];
						inBuffer.get(outFrame);
						outBuffer.put(outFrame);
						outBuffer.rewind();
						// Rewinding leaves inBuffer at position 0 for onPlayBuffer and for the
						// next native fill.
						inBuffer.rewind();
						
						if ( frameSize > 0 ) {
							listener.onData(outBuffer, frameSize);
						}
					} 
					
					//声卡输出,  dataMode=1 数据接口
					ret = listener.onPlayBuffer(inBuffer,frameSize,timestamp,dataMode);//播放缓冲
					// A negative listener result stops the worker without an onStatus call, unlike
					// a native failure, which reports -2.
					if ( ret < 0 ) {
						break;
					}
				}
			}
		}
	}
	
	private void stopQuery() {
		if ( queryThread != null ) {
			try {
				queryThread.requestStop();
				queryThread.interrupt();
				queryThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
				while (queryThread.isAlive()) {
					try {
						queryThread.join();
					} catch (InterruptedException ie) {
						// keep waiting so the native session is not closed under the worker
					}
				}
				Thread.currentThread().interrupt();
			}
		}
		
		Logger2.info(logTag, "player query stop");
		// Runs even when no thread was ever started.
		CloseQueryMedia();
	}
	
	public void stop() {
		stopQuery();
	}
	
	public void setListener(PlayerQueryListener listener) {
		this.listener = listener;
	}
	
	public void close() {
		stopQuery();
	}
	
	private long timestamp = 0;
	private int frameSize = 0;
	private int dataMode = 0;
	
	public native int QueryPlayerAAC(ByteBuffer buffer);
	public native int BeingQueryMedia(int mixFlags, long startTime);
	public native int CloseQueryMedia();
}
