/* Stand-in for the hardware transcoder's blur image (com.hw.watermark.BaseBlurImg), a renderer: it keeps the texture it blurs. */
package com.hw.watermark;

public class BaseBlurImg {
    private int texId = -1;

    public int setBlur(int mode, int texId) {
        this.texId = texId;
        return 0;
    }

    /** 1 once a texture is set, else 0. */
    public int getStatus() {
        return texId >= 0 ? 1 : 0;
    }
}
