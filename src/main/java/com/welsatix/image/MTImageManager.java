/*
 * Keeps a set of images addressed by url, decodes them through a native PNG codec into buffers
 * taken from a shared byte-buffer cache, and bounds memory with a sliding prefetch window. An init
 * method, fed a flat url list or a list of groups, builds one ImageInfo per url, starts the
 * background decoder once, and queues the first images. getImage then returns a decoded image,
 * either decoding it on the caller's thread or waiting for the background decode. It also moves
 * the window past that image, queueing the next ones and recycling decoded ones that fall outside
 * it. Each ImageInfo's state is shared between caller and decoder thread and is how getImage
 * learns that a buffer is ready.
 */
package com.welsatix.image;

import android.os.Looper;
import android.util.Log;

import com.welsatix.worker.ImageDecoder;
import com.welsatix.utils.LogUtils2;
import com.welsatix.utils.MTByteBufferCache;
import com.welsatix.utils.MTRunState;
import com.welsatix.utils.RangeUtil;
import com.ralrito.core.pngcodec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import android.os.Handler;

public class MTImageManager {
	private static final String TAG = "MTImageManager";
	private static final boolean ENABLED = true;
	/**
	 * Also caps how many images per list or group are queued at init.
	 */
	private static final int PREFETCH_COUNT = 4;	 //多线程预加载的窗口长度
	
	/**
	 * Lifecycle of one slot: RunInit (no buffer), then RunDecing (queued), then RunOk or RunErr;
	 * reset() returns any state to RunInit, and RunNone is only the field default before the
	 * constructor runs.
	 */
	private enum ImageState {
		RunNone,
		RunInit,
		RunDecing,
		RunOk,
		RunErr,
	}
	
	/**
	 * The buffer belongs to the slot until reset or allocateBuffer hands it back to the manager's
	 * cache, so a returned image's buffer must not be used after its slot leaves the prefetch
	 * window.
	 */
	public class ImageInfo {
		/**
		 * Byte count, width * height * bitsPerPixel / 8.
		 */
		public int dataSize;
		public int width;
		public int height;
		public int bitsPerPixel;
		public int channels;
		public ImageState state = ImageState.RunNone;
		public String url;
		public ByteBuffer buffer;
		/**
		 * Index into groups in grouped mode; 0 in flat mode.
		 */
		public int groupIndex;
		public int itemIndex;	// 组内序号,不同组之间可能重复
		
		public ImageInfo(String imgUrl, int groupIdx, int itemIdx) {
			state = ImageState.RunInit;
			url = new String(imgUrl);
			buffer = null;
			groupIndex = groupIdx;
			itemIndex = itemIdx;
		}
		
		/**
		 * Frees the pixel data but keeps url and indices, so the slot can be decoded again later.
		 */
		public int reset() {
			state = ImageState.RunInit;
			if (null != buffer) {
				cache.recycle(buffer);
				buffer = null;
			}
			dataSize = 0;
			width = 0;
			height = 0;
			bitsPerPixel = 0;
			channels = 0;
			return 0;
		}
		
		/**
		 * Returns -16 if the cache throws or returns null, else 0; dataSize is set even when
		 * allocation fails.
		 */
		public int allocateBuffer(int size) {
			int iRet = -16;
			
			if (null != buffer) {
				cache.recycle(buffer);
			}
			
			try {
				dataSize = size;
				buffer = cache.obtain(dataSize);
			} catch (IOException e) {
				e.printStackTrace();
				return iRet;
			}
			
			if (null != buffer) {
				iRet = 0;
			}
			
			return iRet;
		}
		
		/**
		 * Unlike reset, also forgets the url and indices.
		 */
		public int clearInfo() {
			url = null;
			groupIndex = 0;
			itemIndex = 0;
			return reset();
		}
	}
	
	/**
	 * Worker thread running its own Looper, with a LoaderHandler created on that thread in run().
	 */
	class LoaderThread extends Thread {
		private List<String> urls = null;
		private HashMap<String, ImageInfo> imageMap = null;
		private MTByteBufferCache cache = null;
		private boolean ready = false;
		private boolean stopped = false;
		private Handler handler = null;
		public LoaderThread(List<String> urlList, HashMap<String, ImageInfo> map, MTByteBufferCache byteCache) {
			urls = urlList;
			imageMap = map;
			cache = byteCache;
		}
		
		public void requestStop() {
			stopped = true;
		}
		
		/**
		 * Polls every millisecond until run() has prepared the Looper; an interrupt is printed and
		 * the wait goes on.
		 */
		public void waitUntilReady() {
			while (!ready) {
				try {
					sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void run() {
			// prepare must come before a Handler is created on this thread; loop() then blocks
			// until the looper quits.
			Looper.prepare();
			
			ready = true;
			handler = new LoaderHandler(this);
			
			Looper.loop();
		}
	}
	
	/**
	 * getImage returns null while this is RUN_NONE.
	 */
	private MTRunState state = MTRunState.RUN_NONE;
	private HashMap<String, ImageInfo> imagesByUrl = null;
	/**
	 * Flat mode stores ImageInfo objects directly; grouped mode stores one List<Object> of
	 * ImageInfo per group, so every cast on this list depends on mode.
	 */
	private List<Object> groups = null;
	private MTByteBufferCache cache = null;
	private ImageDecoder decoder = null;
	private DecodeQueue decodeQueue = null;
	private ExecutorService executor = null;
	private int mode = MODE_FLAT;
	private static final int MODE_FLAT = 0;
	private static final int MODE_GROUPED = 1;
	private GiftConfig giftConfig = null;
	private FaceUGiftConfig faceUConfig = null;
	
	public MTImageManager() {
		imagesByUrl = new HashMap<String, ImageInfo>();
		groups = new ArrayList<Object>();
		cache = new MTByteBufferCache(MTByteBufferCache.CacheType.DIRECT, 0);
	}
	
	// 以命中的图像为起点环形遍历: 窗口内的排队解码, 窗口外已解码的释放
	private int prefetchAround(List<Object> groupList, ImageInfo hitOne) {
		// Walks the other len-1 slots once, starting after the hit one, which is never touched.
		// Example: len 10, center 8, right 12 gives idx 9,0,1,...,7; item 9 is in the window,
		// items 0 and 1 are checked as 10 and 11 by the second test so the window wraps, and a
		// decoded item 5 is reset.
		int len = groupList.size();
		int center = hitOne.itemIndex;
		int right = center + PREFETCH_COUNT;
		
		for (int i = center + 1; i < center + len; i++) {
			int idx = i % len;
			ImageInfo info = (ImageInfo) groupList.get(idx);
			if (info == null) {
				continue;
			}
			
			//to be cleared
			if (ImageState.RunErr == info.state) {
				info.reset();
			} else if (RangeUtil.isInRange(info.itemIndex, center, right) || RangeUtil.isInRange(info.itemIndex + len, center, right)) {	//to be decoded
				// Only idle slots are queued, so slots already queued or decoded are not queued
				// twice.
				if (ImageState.RunInit == info.state) {
					if (ENABLED && null != decodeQueue) {
						info.state = ImageState.RunDecing;
						decodeQueue.enqueue(info);
					}
				}
			} else {	//outside the window, reset
				// Resetting gives the buffer back to the cache, which keeps memory close to the
				// window size.
				if (ImageState.RunOk == info.state) {
					info.reset();
				} else if (ImageState.RunDecing == info.state) {
					LogUtils2.error(TAG, "checkImageInfoList err state, index" + info.itemIndex + " url:" + info.url);
				}
			}
		}
		
		return 0;
	}
	
	private int prefetchFor(ImageInfo hitOne) {
		int iRet = 0;
		
		if (null == hitOne) {
			return -17;
		}
		
		// With PREFETCH_COUNT or fewer images, init already queued them all, so no walk or
		// eviction happens.
		if (MODE_FLAT == mode) {
			if (groups.size() > PREFETCH_COUNT) {
				iRet = prefetchAround(groups, hitOne);
			}
		} else {
			// Only the hit image's own group is walked; other groups keep their decoded images.
			if (hitOne.groupIndex < groups.size()) {
				@SuppressWarnings("unchecked")
				List<Object> groupList = (List<Object>) groups.get(hitOne.groupIndex);
				if (null != groupList && groupList.size() > PREFETCH_COUNT) {
					iRet = prefetchAround(groupList, hitOne);
				}
			}
		}
		
		return iRet;
	}
	
	public int decodeImage(ImageInfo info) {
		int iRet = 0;
		
		// initValue is a native handle, 0 on failure, and it is released at the end on every path.
		pngcodec pngDec = new pngcodec();
		long initValue = pngDec.init(info.url);
		if (initValue == 0) {
			iRet = -17;
			LogUtils2.error(TAG, "decodeImage: pngDec.init err" + iRet);
		} else {
			info.width = pngDec.width(initValue);
			info.height = pngDec.height(initValue);
			// Example: a 100x50 image needs 100*50*32/8 = 20000 bytes.
			info.bitsPerPixel = 32;
			info.channels = 1;
			
			info.allocateBuffer(info.width * info.height * info.bitsPerPixel / 8);
			if (info.buffer == null) {
				iRet = -16;
			} else {
				// Only 0 marks the slot RunOk; on failure the state is left as is and the caller
				// decides on RunErr.
				iRet = pngDec.decode(initValue, info.buffer, info.dataSize, 0);
	    		if (iRet != 0) {
					LogUtils2.error(TAG, "decodeImage: pngDec.decode err:" + iRet);
				} else {
					info.state = ImageState.RunOk;
				}
			}
		}
		
		if (null != pngDec) {
			pngDec.release(initValue);
		}
		
    	return iRet;
	}
	
	public int initWithGiftInfo(String giftInfo) {
    	int iRet = 0;
    	
    	if (null == giftInfo || giftInfo.isEmpty()) {
    		return -19;
    	}
    	
		// Earlier content is dropped before parsing, so a parse failure leaves the manager empty
		// and RUN_NONE.
		reset();
    	Log.i(TAG, "initWithGiftInfo: " + giftInfo);
    	// Created once and reused; reset() above has already cleared it.
    	if (null == giftConfig) {
    		giftConfig = new GiftConfig();
    	}
    	iRet = giftConfig.parse(giftInfo);
    	if (iRet != 0) {
    		return iRet;
    	}
    	List<String> images = giftConfig.getImageList();
    	if (null == images) {
    		return -17;
    	}
    	
    	iRet = initWithImageUrls(images);
    	
    	return iRet;
    }
	
	public int initWithFaceUGiftInfo(String giftInfo) {
    	int iRet = 0;
    	
    	if (null == giftInfo || giftInfo.isEmpty()) {
    		return -19;
    	}
    	
		reset();
    	Log.i(TAG, "initWithFaceUGiftInfo: " + giftInfo);
    	if (null == faceUConfig) {
    		faceUConfig = new FaceUGiftConfig();
    	}
    	iRet = faceUConfig.parseLocalConfig(giftInfo);
    	if (iRet != 0) {
    		Log.e(TAG, "initWithFaceUGiftInfo: parseLocalConfig err:" + iRet);
    		return iRet;
    	}
    	
		// This local holds the parsed url lists and shadows the field; initWithGroups appends them
		// to the field.
		List<Object> groups = faceUConfig.getImageGroups();
    	if (null == groups) {
    		return -17;
    	}
    	
    	iRet = initWithGroups(groups);
    	
    	return iRet;
    }
	
	public GiftConfig getGiftConfig() {
		return giftConfig;
	}
	
	public FaceUGiftConfig getFaceUConfig() {
		return faceUConfig;
	}
	
	/**
    * 传入二维列表,每个元素都是一组图像列表
    */
	@SuppressWarnings("unchecked")
   public int initWithGroups(List<Object> imageGroups) {
        int iRet = 0;
        
        // Does not clear earlier content itself; initWithFaceUGiftInfo resets before calling it.
        synchronized(this) {
    		if (null == imageGroups) {
    			iRet = -19;
    			return iRet;
    		}
    		
    		for (int i = 0; i < imageGroups.size(); i++) {
    			// A ClassCastException is thrown if an element is not a list of strings.
    			List<String> images = (List<String>) imageGroups.get(i);
    			List<Object> group = new ArrayList<Object>();
    			groups.add(group);
    			for (int j = 0; j < images.size(); j++) {
    				String url = images.get(j);
    				ImageInfo info = new ImageInfo(url, i, j);
    				// With duplicate urls the map keeps the last slot, while every slot stays in
    				// its group list.
    				imagesByUrl.put(url, info);
    				group.add(info);
    			}
    		}
    		
    		// Decoder and queue are created once and survive reset(); on failure the method
    		// returns before mode and state are set.
    		if (null == decoder) {
        		decoder = new ImageDecoder();
        		decodeQueue = new DecodeQueue();
        		iRet = decoder.setRunnable(decodeQueue);
        		if (iRet != 0) {
        			return iRet;
        		}
        		
        		iRet = decoder.start();
        		if (iRet != 0) {
        			return iRet;
        		}
    		}
    		
    		// Outer loop over item index, so groups of sizes 3 and 6 enqueue (group,item)
    		// (0,0),(1,0),(0,1),(1,1),(0,2),(1,2),(1,3), and the first image of every group is
    		// decoded first.
    		for (int i = 0; i < PREFETCH_COUNT; i++) {
    			for (int j = 0; j < groups.size(); j++) {
    				List<Object> group = (List<Object>) groups.get(j);
    				if (i < group.size()) {
    					ImageInfo info = (ImageInfo) group.get(i);
    					info.state = ImageState.RunDecing;
    					decodeQueue.enqueue(info);
    				}
    			}
    		}
        	
    		mode = MODE_GROUPED;
    		state = MTRunState.RUN_INIT;
        }
        
        return iRet;
	}
	
    public int initWithImageUrls(List<String> imageUrls) {
    	int iRet = 0;
    	
    	synchronized(this) {
    		if (null == imageUrls) {
    			iRet = -19;
    			return iRet;
    		}
    		
    		for (int i = 0; i < imageUrls.size(); i++) {
    			String url = imageUrls.get(i);
    			// Flat lists use the list position as itemIndex, which prefetchAround treats as
    			// the ring position.
    			ImageInfo info = new ImageInfo(url, 0, i);
    			imagesByUrl.put(url, info);
    			groups.add(info);
    		}
    		
    		if (null == decoder) {
        		decoder = new ImageDecoder();
        		decodeQueue = new DecodeQueue();
        		iRet = decoder.setRunnable(decodeQueue);
        		if (iRet != 0) {
        			return iRet;
        		}
        		
        		iRet = decoder.start();
        		if (iRet != 0) {
        			return iRet;
        		}
    		}
    		
    		for (int j = 0; j < PREFETCH_COUNT && j < groups.size(); j++) {
    			ImageInfo info = (ImageInfo) groups.get(j);
    			info.state = ImageState.RunDecing;
    			decodeQueue.enqueue(info);
    		}
        	
    		mode = MODE_FLAT;
    		state = MTRunState.RUN_INIT;
    	}
    	
        return iRet;
    }
    
    public ImageInfo getImage(String url) {
    	ImageInfo info = null;
    	// Any wait or synchronous decode runs under the manager's lock, blocking init, reset and
    	// other getImage calls meanwhile.
    	synchronized(this) {
    		int iRet = 0;
    		
    		if (MTRunState.RUN_NONE == state) {
    			return info;
    		}
    		
    		long begin = System.currentTimeMillis();
    		
    		info = imagesByUrl.get(url);
    		if (info == null) {
    			return info;
    		}
    		
    		// A slot never queued, or reset after eviction or failure, is decoded on the caller's
    		// thread.
    		if (info.state == ImageState.RunInit) {
    			iRet = decodeImage(info);
    		} else if (ImageState.RunDecing == info.state) {
    			// An interrupt ends the wait early; the unfinished state then yields -18 below.
    			while (info.state != ImageState.RunOk && info.state != ImageState.RunErr) {
    				try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
    			}
    		}
    		
    		if (iRet == 0) {
    			long end = System.currentTimeMillis();
    			
    			iRet = prefetchFor(info);
    			
    			if (iRet == 0) {
    				if (info.state != ImageState.RunOk) {
    					// Example: a slot the decoder left RunErr arrives with iRet 0 and gets
    					// -18; the reset below returns it to RunInit, so the next call for that
    					// url retries synchronously.
    					iRet = -18;
    				}
    			}
    		}
    		
    		// On failure the buffer is recycled and null is returned.
    		if (iRet != 0) {
    			info.reset();
    			LogUtils2.error(TAG, "getImageFromLocal: ***** end *****, error: " + iRet);
    			info = null;
    		}
    	}
    	
		return info;
    }
    
    /**
     * Keeps the decoder thread, so a new init can follow directly.
     */
    public void reset() {
		synchronized (this) {
			if (null != decodeQueue) {
				decodeQueue.clear();
			}
			
			if (null != groups) {
				if (MODE_GROUPED == mode) {
					for (int i = 0; i < groups.size(); i++)  {
						@SuppressWarnings("unchecked")
						List<Object> group = (List<Object>) groups.get(i);
						group.clear();
					}
				}
				groups.clear();
			}
			
			if (null != imagesByUrl) {
				imagesByUrl.clear();
			}
			
			if (null != giftConfig) {
				giftConfig.reset();
			}
			
			if (null != faceUConfig) {
				faceUConfig.reset();
			}
			
			if (null != cache) {
				cache.clear();
			}
			
			mode = MODE_FLAT;
			state = MTRunState.RUN_NONE;
		}
	}
    
	/**
	 * After this the collections are null, so the init methods must not be called again; getImage
	 * returns null since state is RUN_NONE.
	 */
	public void release() {
		reset();
		
		if (null != decoder) {
			decoder.stop();
			decoder.release();
			decoder = null;
		}
		
		if (null != decodeQueue) {
			decodeQueue.releaseQueue();
			decodeQueue = null;
		}
		
		imagesByUrl = null;
		groups = null;
		
		if (null != giftConfig) {
			giftConfig.release();
			giftConfig = null;
		}
		
		if (null != faceUConfig) {
			faceUConfig.release();
			faceUConfig = null;
		}
		
		if (null != cache) {
			cache.release();
			cache = null;
		}
	}
	
	/**
	 * Marks the slot RunErr or RunOk so a waiting getImage stops polling.
	 */
	private class DecodeTask implements Runnable {
		private ImageInfo imageInfo = null;
		
		public DecodeTask(ImageInfo imageInfoIn) {
			imageInfo = imageInfoIn;
		}
		
		@Override
		public void run() {
			int iRet = decodeImage(imageInfo);
			if (iRet != 0) {
				imageInfo.state = ImageState.RunErr;
			} else {
				imageInfo.state = ImageState.RunOk;
			}
		}
		
	}
	
	/**
	 * Runnable handed to the decoder; pending is guarded by this queue's own monitor, separate
	 * from the manager's lock.
	 */
	private class DecodeQueue implements Runnable {
		private List<ImageInfo> pending = null;
		
		public DecodeQueue() {
			pending = new ArrayList<ImageInfo>();
		}
		
		public int clear() {
			synchronized(this) {
				if (null != pending) {
					pending.clear();
				}
			}
			return 0;
		}
		
		public int enqueue(ImageInfo info) {
			int iRet = 0;
			
			if (null == info) {
				return -19;
			}
			
			synchronized(this) {
				pending.add(info);
			}
			
			return iRet;
		}
		
		public void releaseQueue() {
			clear();
			pending = null;
		}
		
		@Override
		public void run() {
			// Takes at most one slot per call and does nothing when empty; decoding outside the
			// lock keeps enqueue and clear unblocked.
			ImageInfo info = null;
			
			synchronized(this) {
				if (pending.size() > 0) {
					info = pending.remove(0);
				}
			}
			
			if (info != null) {
				int iRet = decodeImage(info);
				// decodeImage leaves a failed slot RunDecing, so without RunErr here getImage
				// would keep polling.
				if (iRet != 0) {
					info.state = ImageState.RunErr;
				} else {
					info.state = ImageState.RunOk;
				}
			}
		}
	}
}
