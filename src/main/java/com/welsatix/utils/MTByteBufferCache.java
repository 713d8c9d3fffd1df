package com.welsatix.utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A pool of byte buffers: obtain hands back a recycled buffer that is large enough, or a new one;
 * recycle returns a buffer to the pool, which keeps at most maxCount (0: no limit).
 */
public class MTByteBufferCache {
    public enum CacheType {
        DIRECT,
        HEAP,
    }

    private final CacheType type;
    private final int maxCount;
    private List<ByteBuffer> pool = new ArrayList<ByteBuffer>();

    public MTByteBufferCache(CacheType type, int maxCount) {
        this.type = type;
        this.maxCount = maxCount;
    }

    public synchronized ByteBuffer obtain(int size) throws IOException {
        if (pool == null) {
            throw new IOException("cache released");
        }
        for (int i = 0; i < pool.size(); i++) {
            if (pool.get(i).capacity() >= size) {
                ByteBuffer buffer = pool.remove(i);
                buffer.clear();
                return buffer;
            }
        }
        return type == CacheType.DIRECT ? ByteBuffer.allocateDirect(size) : ByteBuffer.allocate(size);
    }

    public synchronized void recycle(ByteBuffer buffer) {
        if (pool != null && buffer != null && (maxCount == 0 || pool.size() < maxCount)) {
            pool.add(buffer);
        }
    }

    public synchronized void clear() {
        if (pool != null) {
            pool.clear();
        }
    }

    public synchronized void release() {
        pool = null;
    }
}
