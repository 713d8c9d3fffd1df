package com.bralefen.sdk.hjbase.utils;

import android.os.Message;

/** Handles the messages of a WeakHandler. */
public interface IHandler {
    void handleMessage(Message msg);
}
