package com.bralefen.sdk.hjbase.network.codec;

/** The security posts' encoding under the name the gift and red-packet calls use; see security.PayloadCodec. */
public class PayloadCodec {
    public static String encode(String text) {
        return com.bralefen.sdk.hjbase.network.security.PayloadCodec.encode(text);
    }

    public static String decode(String payload) {
        return com.bralefen.sdk.hjbase.network.security.PayloadCodec.decode(payload);
    }
}
