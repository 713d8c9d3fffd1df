/*
 * Renders a progressive blur-and-fade transition followed by a still hold image, one frame per
 * render call. For the first fadeFrames calls it blurs the previous result again by ping-ponging
 * between two offscreen textures. It draws that result to the current target with baseShader and
 * blends an optional bitmap on top with a rising alpha. On the first hold frame it bakes the last
 * blurred frame plus the bitmap into the other offscreen texture once, and every hold frame
 * redraws that baked texture. init must run before render, and reset restarts the sequence from
 * frame zero.
 */
package com.tellevio;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import com.ralrito.log.Logger2;

public class BlurFadeShader {
    private static final String TAG = "LastBlurFadeShader";
    private OffscreenBuffer offscreen = null;
    private int passCount = 2;
    private int width = 0;
    private int height = 0;
    private int fadeFrames = 8;
    private int holdFrames = 12;
    /**
     * Computed from the default counts when the fields are initialized; the constructor recomputes
     * it, and fadeStep, from its arguments.
     */
    private int totalFrames = this.fadeFrames + this.holdFrames;
    private float fadeStep = 1.0f / this.fadeFrames;
    private BlurPassShader blurPass = null;
    private BaseShader baseShader = null;
    private BlendShader blendShader = null;
    private int offsetX = 0;
    private int offsetY = 0;
    private int frameCount = 0;
    /**
     * Alpha passed to blendShader on the current fade frame. render adds fadeStep after each
     * successful fade frame, so with 8 fade frames, frames 0 to 7 blend at 0, 0.125, up to 0.875.
     */
    private float fadeAlpha = 0.0f;
    /**
     * State of the most recently drawn frame: the offscreen slot (0 or 1) written, the texture id
     * that bind returned for it, and the blend alpha used. makeLastImage reads these to pick the
     * other slot and its source.
     */
    private int savedTexIndex = 0;
    private int savedSourceIndex = 0;
    private float savedAlpha = 0.0f;
    /**
     * Set once makeLastImage succeeds, so the hold image is built only once per sequence; reset
     * clears it.
     */
    private boolean lastDone = false;

    public BlurFadeShader(int fade_frames, int hold_frames) {
        this.fadeFrames = fade_frames;
        this.holdFrames = hold_frames;
        this.totalFrames = this.fadeFrames + this.holdFrames;
        // With zero fade frames fadeStep keeps its default, but render then never enters the fade
        // branch, so the value is not used.
        if (this.fadeFrames > 0) {
            this.fadeStep = 1.0f / this.fadeFrames;
        }
        this.fadeAlpha = 0.0f;
    }

    /**
     * Builds the hold image by copying the last blurred texture into the slot not written last,
     * then blending the bitmap over it at the last fade alpha and recording that slot as the new
     * source. Returns 0 without drawing once done. lastDone is set only on success, so a failed
     * attempt runs again on the next hold frame.
     */
    private int makeLastImage(SurfaceTexture t, int ttex_idx, boolean need_ttex_reset, int stex_idx, Bitmap image) {
        if (this.lastDone) {
            return 0;
        }
        int last_tex_index = getSavedTexIndex();
        float last_alpha = getSavedAlpha();
        int last_source_index = getSavedSourceIndex();
        // Writing into the other slot keeps the texture being sampled separate from the one being
        // drawn; a last slot of 1 gives slot 0 here.
        int cur_tex_index = last_tex_index == 0 ? 1 : 0;
        int blend_texid = this.offscreen.bind(cur_tex_index);
        GLES20.glViewport(0, 0, this.width, this.height);
        int retv2 = this.baseShader.draw(t, stex_idx, last_source_index, false, 1.0f, 1.0f);
        if (retv2 < 0) {
            return retv2;
        }
        if (image != null) {
            // The GL viewport y counts from the bottom, so offsetY, measured from the top, is
            // flipped: height 1280, offsetY 100 and image height 200 give y 980.
            GLES20.glViewport(this.offsetX, this.height - (this.offsetY + image.getHeight()), image.getWidth(), image.getHeight());
            retv2 = this.blendShader.draw(t, ttex_idx, need_ttex_reset, stex_idx, image, last_alpha);
            if (retv2 < 0) {
                return retv2;
            }
        }
        this.offscreen.unbind();
        saveState(cur_tex_index, blend_texid, last_alpha);
        this.lastDone = true;
        return retv2;
    }

    private void saveState(int tex_idx, int blend_texid, float alpha) {
        this.savedTexIndex = tex_idx;
        this.savedSourceIndex = blend_texid;
        this.savedAlpha = alpha;
        Logger2.info(TAG, "save var tex_idx " + tex_idx + " alpha " + alpha);
    }

    /**
     * Draws one fade frame into slot frameCount & 1. Frame 0 blurs the original source texture and
     * later frames blur the other slot, so the blur accumulates. It then draws the result and
     * blends the bitmap at fadeAlpha.
     */
    private int renderBlurFade(SurfaceTexture inputSrf, int srcTexID, int ttex_idx, boolean need_ttex_reset, int stex_idx, Bitmap image) {
        int retv;
        // ping-pong between the two offscreen textures
        int cur_tex_index = this.frameCount & 1;
        int last_tex_index = 0;
        if (this.frameCount > 0) {
            int last_tex_index2 = cur_tex_index == 1 ? 0 : 1;
            // For example, frame 3 writes slot 1 and reads slot 0's texture.
            last_tex_index = this.offscreen.getTexture(last_tex_index2);
        }
        int blend_texid = this.offscreen.bind(cur_tex_index);
        GLES20.glViewport(0, 0, this.width, this.height);
        if (this.frameCount == 0) {
            retv = this.blurPass.draw(inputSrf, stex_idx, srcTexID, false);
        } else {
            retv = this.blurPass.draw(inputSrf, stex_idx, last_tex_index, false);
        }
        if (retv < 0) {
            return retv;
        }
        // Unbinding comes before baseShader.draw so that this draw no longer targets the offscreen
        // slot whose texture it samples.
        this.offscreen.unbind();
        int retv2 = this.baseShader.draw(inputSrf, stex_idx, blend_texid, false, 1.0f, 1.0f);
        if (retv2 < 0) {
            return retv2;
        }
        if (image != null) {
            GLES20.glViewport(this.offsetX, this.height - (this.offsetY + image.getHeight()), image.getWidth(), image.getHeight());
            retv2 = this.blendShader.draw(inputSrf, ttex_idx, need_ttex_reset, stex_idx, image, this.fadeAlpha);
            if (retv2 < 0) {
                return retv2;
            }
        }
        // Records this frame's slot, texture id and alpha, which is the value before render adds
        // fadeStep, so makeLastImage continues from exactly this image.
        saveState(cur_tex_index, blend_texid, this.fadeAlpha);
        return retv2;
    }

    private int getSavedTexIndex() {
        return this.savedTexIndex;
    }

    private int getSavedSourceIndex() {
        return this.savedSourceIndex;
    }

    private float getSavedAlpha() {
        return this.savedAlpha;
    }

    /**
     * Creates two offscreen slots (passCount) at the given size, then initializes the base, blur
     * and blend shaders in that order. It returns the first negative code, or else the blend
     * shader's init result.
     */
    public int init(int width, int height) {
        this.width = width;
        this.height = height;
        int retv = -1;
        this.offscreen = new OffscreenBuffer();
        if (this.offscreen != null) {
            int retv2 = this.offscreen.init(this.passCount, this.width, this.height);
            if (retv2 < 0) {
                return retv2;
            }
            this.baseShader = new BaseShader();
            if (this.baseShader != null) {
                int retv22 = this.baseShader.init(1);
                if (retv22 < 0) {
                    return retv22;
                }
                this.blurPass = new BlurPassShader();
                if (this.blurPass != null) {
                    int retv23 = this.blurPass.init(1, this.width, this.height);
                    if (retv23 < 0) {
                        return retv23;
                    }
                    this.blendShader = new BlendShader();
                    if (this.blendShader != null) {
                        return this.blendShader.init(1);
                    }
                }
            }
        }
        return retv;
    }

    /**
     * Returns 1 without drawing once the fade and hold frames are used up, a negative code on
     * failure, and otherwise the last draw's result. frameCount advances on every call, including
     * failures.
     */
    public int render(SurfaceTexture inputSrf, int srcTexID, int ttex_idx, boolean need_ttex_reset, int stex_idx, Bitmap image) {
        int retv = 0;
        if (this.frameCount >= this.totalFrames) {
            this.frameCount++;
            return 1;
        }
        // Only one of the fade and hold branches runs per call, since frameCount is not
        // incremented until the end.
        if (this.frameCount < this.fadeFrames) {
            retv = renderBlurFade(inputSrf, srcTexID, ttex_idx, need_ttex_reset, stex_idx, image);
            if (retv < 0) {
                Logger2.error(TAG, "pri_blur_fade err");
                this.frameCount++;
                return retv;
            }
            this.fadeAlpha += this.fadeStep;
        }
        // Hold frame: with 8 fade and 12 hold frames, calls with frameCount 8 to 19 land here. The
        // first of them builds the hold image, and each one redraws it full-screen.
        if (this.frameCount >= this.fadeFrames) {
            retv = makeLastImage(inputSrf, ttex_idx, need_ttex_reset, stex_idx, image);
            if (retv < 0) {
                Logger2.error(TAG, "pri_make_last_img err");
            } else {
                int last_source_index = getSavedSourceIndex();
                GLES20.glViewport(0, 0, this.width, this.height);
                retv = this.baseShader.draw(inputSrf, stex_idx, last_source_index, false, 1.0f, 1.0f);
                if (retv < 0) {
                    Logger2.error(TAG, "base shader duplicate proc err");
                }
            }
        }
        this.frameCount++;
        return retv;
    }

    /**
     * Restarts the sequence and forces the hold image to be rebuilt; GL objects, sizes and offsets
     * are kept.
     */
    public void reset() {
        this.lastDone = false;
        this.frameCount = 0;
        this.fadeAlpha = 0.0f;
        this.savedTexIndex = 0;
        this.savedSourceIndex = 0;
        this.savedAlpha = 0.0f;
    }

    public int setOffset(int offset_x, int offset_y) {
        this.offsetX = offset_x;
        this.offsetY = offset_y;
        return 0;
    }

    /**
     * Releases the offscreen slots and shaders and nulls each one, so a second call does nothing;
     * init must run again before render.
     */
    public void release() {
        if (this.offscreen != null) {
            this.offscreen.release();
            this.offscreen = null;
        }
        if (this.baseShader != null) {
            this.baseShader.release();
            this.baseShader = null;
        }
        if (this.blurPass != null) {
            this.blurPass.release();
            this.blurPass = null;
        }
        if (this.blendShader != null) {
            this.blendShader.release();
            this.blendShader = null;
        }
    }
}
