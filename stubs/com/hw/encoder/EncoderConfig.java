/* Stand-in for the effect engine's encoder settings (com.hw.encoder.EncoderConfig): output size and bitrate. */
package com.hw.encoder;

public class EncoderConfig {
    public int width;
    public int height;
    public int bitrate;
}
