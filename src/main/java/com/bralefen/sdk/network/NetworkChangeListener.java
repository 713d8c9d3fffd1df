package com.bralefen.sdk.network;

/** Hears NetworkMonitor: the new network type (-1 none, else ConnectivityManager's type). */
public interface NetworkChangeListener {
    void onNetworkChange(int networkType);
}
