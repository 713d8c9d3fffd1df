package com.walker.cheetah.core.util;

/** Stand-in for the cheetah library's byte helpers (served by no registry): big-endian int packing. */
public final class ByteTools {
    private ByteTools() {
    }

    /** The first four bytes as a big-endian int. */
    public static int bytes2int(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    public static byte[] int2bytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
