package cn.drarara.nfc.ecard.fzinfolk.util;

/** Null-safe string checks of the NFC claim screens. */
public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
