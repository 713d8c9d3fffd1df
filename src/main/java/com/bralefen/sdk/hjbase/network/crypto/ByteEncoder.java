package com.bralefen.sdk.hjbase.network.crypto;

import android.util.Base64;

/** Writes signature bytes as header text: Base64 without line breaks. */
public class ByteEncoder {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
