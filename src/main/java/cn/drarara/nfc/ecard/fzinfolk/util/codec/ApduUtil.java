package cn.drarara.nfc.ecard.fzinfolk.util.codec;

/** Reads an APDU response: data followed by the two status bytes SW1 SW2 (90 00 = success). */
public class ApduUtil {

    public static boolean isSuccess(byte[] response) {
        return response != null && response.length >= 2 && response[response.length - 2] == (byte) 0x90
                && response[response.length - 1] == 0x00;
    }

    /** The data without the status bytes. */
    public static byte[] getData(byte[] response) {
        byte[] data = new byte[Math.max(0, response.length - 2)];
        System.arraycopy(response, 0, data, 0, data.length);
        return data;
    }

    /** The data as hex text. */
    public static String dataToString(byte[] response) {
        return HexUtil.toHexString(getData(response));
    }
}
