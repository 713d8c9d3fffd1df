package cn.drarara.nfc.ecard.fzinfolk.util.codec;

import java.io.UnsupportedEncodingException;

/** Byte work on card data: UID order, copies, text and big-endian numbers. */
public class UidCodec {

    /** The tag id in the order the card system prints it (least significant byte first). */
    public static byte[] toUidBytes(byte[] id) {
        byte[] uid = new byte[id.length];
        for (int i = 0; i < id.length; i++) {
            uid[i] = id[id.length - 1 - i];
        }
        return uid;
    }

    public static void copy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    /** Text in the given charset, with trailing zero and 0xFF padding dropped. */
    public static String decode(byte[] bytes, int offset, int length, String charset) throws UnsupportedEncodingException {
        int end = offset + length;
        while (end > offset && (bytes[end - 1] == 0 || bytes[end - 1] == (byte) 0xFF)) {
            end--;
        }
        return new String(bytes, offset, end - offset, charset);
    }

    /** Unsigned big-endian value of up to four bytes. */
    public static int toInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
