/*
 * Computes the SHA-1 digest of a byte array and returns it as lowercase hex, two characters per
 * byte, so a 20-byte digest gives a 40-character string.
 */
package com.bralefen.sdk.liveplay.record.uploadS3.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BlockHasher {
    public static String hash(byte[] bytes) {
        // This preset array is what gets encoded if SHA-1 is not available.
        byte[] digest = new byte[40];
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            instance.update(bytes, 0, bytes.length);
            digest = instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return toHex(digest);
    }

    // Writes the high and then the low nibble of each byte as lowercase hex
    private static String toHex(byte[] bytes) {
        int nibble;
        StringBuffer stringBuffer = new StringBuffer();
        for (int index = 0; index < bytes.length; index++) {
            int count = 0;
            // >>> on a byte first widens it to a sign-extended int, so the mask keeps just bits 4
            // to 7. For byte 0xA7 this gives 10, written as 'a'; the low nibble 7 then gives '7'.
            nibble = (bytes[index] >>> 4) & 15;
            while (true) {
                if (nibble >= 0 && nibble <= 9) {
                    stringBuffer.append((char) (nibble + 48));
                } else {
                    stringBuffer.append((char) ((nibble - 10) + 97));
                }
                nibble = bytes[index] & 15;
                int next = count + 1;
                // count is 0 on the first pass and 1 on the second, so each byte takes exactly two
                // passes.
                if (count >= 1) {
                    break;
                }
                count = next;
            }
        }
        return stringBuffer.toString();
    }
}
