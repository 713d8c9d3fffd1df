/* Stand-in for the hardware transcoder's codec factory (com.hw.filter.CodecFactory): makes the decoder and encoder stages. */
package com.hw.filter;

public class CodecFactory {
    public static Encoder createEncoder(int encodeMode, int mode) {
        return new Encoder();
    }

    public static CodecBase createDecoder(int decodeMode, int mode) {
        return new CodecBase();
    }
}
