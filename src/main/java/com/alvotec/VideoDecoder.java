/*
 * Plays the first video track of a media file onto a Surface using MediaExtractor and MediaCodec,
 * and copies the track's codec-specific data and each compressed sample into a debug file while
 * debugOutput is open. startDecoding opens the source, configures and starts the decoder, then
 * launches DecodeThread. DecodeThread feeds extractor samples into input buffers and renders
 * output buffers to the surface until end of stream or a stop request. The caller and the thread
 * share two fields: stop sets stopRequested, waits for DecodeThread to set threadFinished, then
 * stops and releases the codec. Calls are expected in the order startDecoding, then stop.
 */
package com.alvotec;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.Surface;

import com.ralrito.log.Logger2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 解码器
 */
@SuppressLint("NewApi")
public class VideoDecoder {
	private MediaExtractor extractor;
	private MediaCodec codec = null;
	private ByteBuffer[] inputBuffers = null;
	private ByteBuffer[] outputBuffers = null;
	private MediaCodec.BufferInfo bufferInfo = null;
	/**
	 * No code here reassigns this, so startDecoding opens debugOutput on each call and throws
	 * RuntimeException if the file can't be created.
	 */
	private boolean saveDebug = true;// 是否保存264文件
	/**
	 * Set by waitForDecodeThread and read at the top of each DecodeThread loop pass.
	 */
	private boolean stopRequested = false;
	/**
	 * Starts true so that stop before any successful startDecoding returns without waiting;
	 * startDecoding sets it false just before the thread starts, and the thread's finally block
	 * sets it true again.
	 */
	private boolean threadFinished = true;
	private boolean enabled = true;
	private static final String TAG = "CodecEngine";
	private FileOutputStream debugOutput = null;
	private String debugFilePath = Environment.getExternalStorageDirectory()
			+ "/" + "test.264";

	/**
	 * Returns the same value whatever trackIndex is.
	 */
	private String getMimeType(int trackIndex) {
		return "video/avc";
	}

	/**
	 * Blocks until DecodeThread sets threadFinished, checking every 15 ms; if the decode thread
	 * was never started, threadFinished is already set and this returns at once.
	 */
	private void waitForDecodeThread() {
		this.stopRequested = true;
		while (!this.threadFinished) {
			try {
				Thread.sleep(15L);
			} catch (InterruptedException localInterruptedException) {
				// An interrupt of the calling thread is only logged, and the wait loop goes on
				// checking threadFinished.
				localInterruptedException.printStackTrace();
			}
		}
		Logger2.info(TAG, "wait thread end!===");
		return;
	}

	/**
	 * Waits for the decode thread first, so the thread no longer uses codec when stop and release
	 * run. An IllegalStateException from stop is caught, so release is still attempted. codec is
	 * set to null only when release succeeds, and the method always returns 0.
	 */
	private int releaseCodec() {
		waitForDecodeThread();
		Logger2.info(TAG, "20150716 CodecEngineDetroy ENTER");
		if (this.codec != null) {
			try {
				this.codec.stop();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			}
			Logger2.info(TAG, "20150716 CodecEngineDetroy stop end");
			try {
				this.codec.release();
				this.codec = null;
				Logger2.info(TAG, "20150716 release end");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		Logger2.info(TAG, "20150716 CodecEngineDetroy end");
		return 0;
	}

	public int stop() {
		return releaseCodec();
	}

	/**
	 * Returns 0 once the decoder thread is running. Returns -1 if the source can't be opened, no
	 * track has a video MIME type, or no decoder can be created. Throws RuntimeException if the
	 * debug file can't be opened or written.
	 */
	public int startDecoding(String path, Surface surface) {
		if (saveDebug) {
			try {
				debugOutput = new FileOutputStream(debugFilePath);
				Logger2.debug(TAG, "encoded output will be saved as " + debugFilePath);
			} catch (IOException ioe) {
				Logger2.error(TAG, "Unable to create debug output file " + debugFilePath);
				throw new RuntimeException(ioe);
			}
		}

		extractor = new MediaExtractor();
		try {
			extractor.setDataSource(path);
		} catch (IOException e2) {
			e2.printStackTrace();
			return -1;
		}
		// Only the first track whose MIME type starts with "video/" is selected and configured;
		// the break below ends the search.
		for (int i = 0; i < extractor.getTrackCount(); i++) {
			MediaFormat format = extractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime.startsWith("video/")) {
				extractor.selectTrack(i);
				try {
					codec = MediaCodec.createDecoderByType(mime);
				} catch (IOException e) {
					e.printStackTrace();
					return -1;
				}
				int width = format.getInteger(MediaFormat.KEY_WIDTH);
				int height = format.getInteger(MediaFormat.KEY_HEIGHT);
				if (saveDebug && debugOutput != null) {
					// For H.264, csd-0 and csd-1 carry the SPS and PPS. They are written before
					// any sample so that the debug file begins with its stream headers.
					ByteBuffer sps = format.getByteBuffer("csd-0");
					ByteBuffer pps = format.getByteBuffer("csd-1");
					if ((sps != null) && (pps != null)) {
						byte[] header = new byte[sps.capacity()];
						// duplicate() is read from so that the format's own buffer keeps its
						// position; the whole capacity is copied.
						sps.duplicate().get(header);
						try {
							debugOutput.write(header);
						} catch (IOException ioe) {
							Logger2.error(TAG, "failed writing debug data to file");
							throw new RuntimeException(ioe);
						}
						header = new byte[pps.capacity()];
						pps.duplicate().get(header);
						try {
							debugOutput.write(header);
						} catch (IOException ioe) {
							Logger2.error(TAG, "failed writing debug data to file");
							throw new RuntimeException(ioe);
						}
					}
				}
				Logger2.info(TAG, "extract" + " width: " + width + " height: "
						+ height + " formats: " + format);
				// Passing the surface makes the decoder render frames there instead of handing out
				// pixel bytes; flags 0 configures a decoder.
				codec.configure(format, surface, null, 0);
				break;
			}
		}
		// If no video track was found, codec is still null here and -1 is returned.
		if (codec == null) {
			return -1;
		}
		codec.start();
		// Buffer arrays are indexed by the indices returned from dequeueInputBuffer and
		// dequeueOutputBuffer.
		inputBuffers = codec.getInputBuffers();
		outputBuffers = codec.getOutputBuffers();
		// Cleared before the thread starts, so a stop issued right after this call waits for the
		// thread.
		threadFinished = false;
		new DecodeThread().start();

		return 0;
	}

	/**
	 * Inner class, so it reads and writes the outer decoder's codec, extractor, buffer arrays and
	 * stop flags directly.
	 */
	public class DecodeThread extends Thread {

		/**
		 * frameReady turns true after the first output buffer is rendered. firstSample lets the
		 * first-input time be logged once. waitingForBuffer decides whether a pass ends with a 10
		 * ms sleep. The counters appear only in log lines.
		 */
		boolean frameReady = false;
		boolean firstSample = true;
		boolean waitingForBuffer = false;
		int inputCount = 0, outputCount = 0;

		@Override
		public void run() {
			try {
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			long codecTime = System.currentTimeMillis();
			boolean inputEnd = false;
			// The loop ends on interrupt, stopRequested, an end-of-stream flag on output, or an
			// interrupt during the sleep.
			while (!interrupted() && !stopRequested) {
				waitingForBuffer = false;

				if (!inputEnd) {
						// The timeout is in microseconds, so this returns almost at once when no
						// input buffer is free.
						int index = codec.dequeueInputBuffer(10);
						if (index >= 0) {
							ByteBuffer buffer = inputBuffers[index];
							int sampleSize = extractor.readSampleData(buffer,
									0);
							Logger2.debug(TAG, "20160308 extractor readSampleData sampleSize " + sampleSize+" buffer capabilitey "+buffer.capacity() + " inputCnt "+inputCount++);
							// A negative size means the extractor has no more samples; one empty
							// buffer carries the end-of-stream flag, and inputEnd stops further
							// input.
							if (sampleSize < 0) {// end
								Logger2.debug(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
								codec.queueInputBuffer(index, 0, 0, 0,
										MediaCodec.BUFFER_FLAG_END_OF_STREAM);
								inputEnd = true;
							} else {
								if (firstSample) {
									long timeIn = System.currentTimeMillis();
									Logger2.info(TAG, "time first input code: "
											+ timeIn);
									firstSample = false;
								}
								if (saveDebug && debugOutput != null) {
									// queueInputBuffer below is given offset 0 and sampleSize
									// explicitly, so reading from buffer here does not change what
									// the decoder receives.
									byte[] lastSample = new byte[sampleSize];
									buffer.get(lastSample);
									try {
										debugOutput.write(lastSample);
									} catch (IOException ioe) {
										Logger2.error(TAG, "failed writing debug data to file");
										throw new RuntimeException(ioe);
									}
								}
								// The timestamp comes from the current sample before advance()
								// moves the extractor to the next one; swapping these two calls
								// would misdate every sample.
								codec.queueInputBuffer(index, 0, sampleSize,
										extractor.getSampleTime(), 0);
								extractor.advance();
								waitingForBuffer = false;
							}
						} else {
							waitingForBuffer = true;
						}
					}

				// Check decoder output
				int outIndex = codec.dequeueOutputBuffer(info, 10);
				switch (outIndex) {
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
					Logger2.debug(TAG, "20160308 Time INFO_OUTPUT_BUFFERS_CHANGED "
							+ System.currentTimeMillis());
					// Re-fetched so that outputBuffers[outIndex] in the default case indexes the
					// current set of buffers.
					outputBuffers = codec.getOutputBuffers();
					waitingForBuffer = true;
					break;

				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
					Logger2.info(TAG, "20160308 Time ------------ New format "
							+ codec.getOutputFormat() + " time "
							+ System.currentTimeMillis());
					waitingForBuffer = false;
					break;

				case MediaCodec.INFO_TRY_AGAIN_LATER:
					waitingForBuffer = true;
					break;
				default:
					waitingForBuffer = false;
					Logger2.debug(TAG, "20160308 frame out capabilitey "+outputBuffers[outIndex].capacity()+" frame size "+info.size+" offset "+info.offset + " pts "+info.presentationTimeUs+ " outCnt " +outputCount++);
					frameReady = true;
					// With render set to true, the frame goes to the configured surface and the
					// buffer returns to the codec.
					codec.releaseOutputBuffer(outIndex, true);
					break;
				}
				// The loop ends as soon as the decoder marks an output with end of stream, after
				// that buffer has been handled above.
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					Logger2.debug(TAG, "OutputBuffer BUFFER_FLAG_END_OF_STREAM, decode finished!!!!!");
					break;
					
				}
				// Until the first frame has been rendered, keep polling without sleeping
				 if (!this.frameReady) {
				 waitingForBuffer = false;
				 }
				// The output switch always assigns waitingForBuffer, so the output result alone
				// decides the sleep. For example, once a frame has been shown,
				// INFO_TRY_AGAIN_LATER sleeps 10 ms, while a rendered frame loops at once.
				if (!waitingForBuffer) {
					continue;
				}
				try {
					sleep(10L);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					// Interrupting the thread during the sleep ends decoding.
					break;
				}
			}
			} finally {
				// Runs even when a RuntimeException from a debug write ends the thread, so
				// waitForDecodeThread does not spin forever.
				threadFinished = true;
			}
		}
	}

}
