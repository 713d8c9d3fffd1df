/*
 * Sizes Glide's in-memory caches from the app's heap limit: one sixteenth of maximum memory, split
 * so the resource cache gets two sixths and the bitmap pool four sixths.
 */
package com.belvaza.net;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.belvaza.utils.Logger2;

public class WxGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //获取系统分配给每个应用程序的最大内存，每个应用程序最大可用内存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // For example, a 268435456-byte limit gives 16777216; integer division by 6 gives 2796202,
        // so the cache gets 5592404 bytes and the pool 11184808.
        int memorySize = maxMemory / 16;
        Logger2.info("----gilde分配内存为："+memorySize);
        Logger2.info("----gilde分配内存为MemoryCache："+memorySize/6*2);
        Logger2.info("----gilde分配内存为BitmapPool："+memorySize/6*4);
        builder.setMemoryCache(new LruResourceCache(memorySize/6*2));
        builder.setBitmapPool(new LruBitmapPool(memorySize/6*4));
    }

    /**
     * No custom components are registered; only the cache sizes differ from Glide's defaults.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
