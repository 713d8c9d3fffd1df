package cn.drarara.nfc.ecard.fzinfolk.util;

import java.util.Locale;

/** Compares scheme codes (EcardCodeEnum names) regardless of case and blanks. */
public class CodeUtil {

    /** Trimmed, upper-case form; null becomes "". */
    public static String normalize(String code) {
        return code == null ? "" : code.trim().toUpperCase(Locale.US);
    }

    /** The key by which two codes are compared. */
    public static String encode(String code) {
        return normalize(code);
    }
}
