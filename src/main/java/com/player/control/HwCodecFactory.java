package com.player.control;

import com.ralrito.core.EngineEx;

/**
 * Makes the hardware codec EngineCon.RegListener registers for a media style.
 */
public class HwCodecFactory {
    public static HwCodec create(int mediaStyle, int itemIndex) {
        return new EngineEx(mediaStyle);
    }
}
