package com.bralefen.sdk.base.download;

/** Held by SDKCore for the host app; the SDK's own code calls none of its members. */
public interface DownloadCallback {
}
