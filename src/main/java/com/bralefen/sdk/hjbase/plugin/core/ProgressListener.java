package com.bralefen.sdk.hjbase.plugin.core;

/** How an install reports progress and learns that it was cancelled. */
public interface ProgressListener {
    boolean isCancelled();

    void onProgress(int progress);
}
