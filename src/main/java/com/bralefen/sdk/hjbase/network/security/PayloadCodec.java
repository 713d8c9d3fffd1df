package com.bralefen.sdk.hjbase.network.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of the security posts (the payment calls): the JSON body is sent, and the answer's
 * "data" comes back, as Base64 of its UTF-8 text.
 */
public class PayloadCodec {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String payload) {
        return new String(Base64.decode(payload, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
