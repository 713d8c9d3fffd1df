/*
 * Renders each camera frame, held in an offscreen capture buffer, to the screen and into up to two
 * H.264 encoders, adding face processing, an animated sticker, and gift and logo bitmaps on top.
 * After requestFlush it replays a last frame through a blur fade until the main encoder reports
 * end of stream. A caller first runs init and the encoder setup. Then, for each frame, it runs
 * verifyParam, then updateTexture to bind the capture buffer for drawing, then the draw and encode
 * calls. uploadFrame decides each frame whether the secondary encoder's composed image is reused
 * for the main encoder, and encodeTexture follows that choice. All drawing goes through GLES20, so
 * every call needs a GL context current on the calling thread.
 */
package com.alvotec;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.tellevio.BaseShader;
import com.tellevio.BlurFadeShader;
import com.tellevio.GiftController;
import com.tellevio.H264Encoder;
import com.tellevio.OffscreenBuffer;
import com.tellevio.OverlayRenderer;
import com.tellevio.PlayEndListener;
import com.hw.encoder.EncoderConfig;
import com.interf.FaceProcessor;
import com.interf.FrameListener;
import com.welsatix.image.MTImageManager;
import com.ralrito.log.Logger2;

import java.nio.ByteBuffer;

public class BaseProcEffectEx
{
    private static final String TAG = "BaseProcEffectEx";

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;

    //采集帧 缓冲区
    private OffscreenBuffer comFrameBuffer = null;
    /**
     * Holds the capture frame and is created by verifyParam through resetFrameBuffer, so every
     * method that touches it needs verifyParam to have run first.
     */
    private OffscreenBuffer frameBuffer = null;
    /**
     * Captures the composed last frame once, at the video size given to init, and feeds the blur
     * fade.
     */
    private OffscreenBuffer tempFrameBuffer = null;

    /**
     * Encoder selected by flag 1; it alone receives the gift and logo and the final fade.
     */
    private H264Encoder mainEncoder = null;
    /**
     * Encoder selected by flag 2; its frames carry the face output and sticker but no gift or
     * logo.
     */
    private H264Encoder secondaryEncoder = null;

    private OverlayRenderer overlayRenderer = null;

    //缩放显示
    private BaseShader scaleRenderer = null;

    /**
     * Texture of the capture buffer as returned by its last bind; every base draw reads from it.
     */
    private int textureId = 0;
    /**
     * Texture of tempFrameBuffer, set by renderFrame and passed to the blur fade.
     */
    private int tempTextureId = 0;
    /**
     * Texture of comFrameBuffer; encodeCopyFrame fills it and encodeCombinedFrame reads it later
     * in the same frame.
     */
    private int comTextureId = 0;

    private BlurFadeShader blurFader = null;
    private GiftController timeMapper = null;

    //面部检测
    private FaceProcessor faceProcessor = null;

    private boolean timingEnabled = false;

    private int cameraWidth = 0;
    private int cameraHeight = 0;

    /**
     * Angle last applied by verifyParam, compared with the next angle to decide whether the buffer
     * and ratios are rebuilt.
     */
    private int rotation = 0;

    /**
     * Scratch output of fitScale, copied into the display or encode ratios right after each call.
     */
    private float displayScaleX = 0.0f;
    private float displayScaleY = 0.0f;

    /**
     * Scale factors for screen and encoder draws; both stay 1 until verifyParam first sees a new
     * angle or size.
     */
    private float displayRatioX = 1.0f;
    private float displayRatioY = 1.0f;
    private float encodeRatioX = 1.0f;
    private float encodeRatioY = 1.0f;

    /**
     * Starts at -1 so the first verifyParam makes it 0; passed to the face processor as the frame
     * number.
     */
    private long frameIndex = -1;

    private int giftX = 0;
    private int giftY = 0;
    private Bitmap giftBitmap = null;

    private int fadeOffsetX = 0;
    private int fadeOffsetY = 0;
    private Bitmap fadeBitmap = null;

    private int logoX = 0;
    private int logoY = 0;
    private Bitmap logoBitmap = null;

    private boolean combineMode = false;

    /**
     * Timestamp and surface of the last main-encoder frame, kept so that frame can be replayed
     * after a flush request.
     */
    private long timestamp = 0;
    private SurfaceTexture texture = null;

    /**
     * Flush flow: flushPending diverts main encoding into the last-frame path, drainStarted marks
     * that end of stream was signalled, eofReached that the encoder reported it, and lastDone that
     * the last frame is captured in tempFrameBuffer.
     */
    private boolean flushPending = false;
    private boolean drainStarted = false;
    private boolean eofReached = false;
    private boolean lastDone = false;

    /**
     * Clears the flush flags and the blur fade so a new recording starts from the beginning;
     * stopEncoder and initEncoder call it.
     */
    private int resetState()
    {
        flushPending = false;
        drainStarted = false;
        eofReached = false;
        lastDone = false;
        if (blurFader != null) {
            blurFader.reset();
        }

        return 0;
    }

    /**
     * Swaps the surface sides for 90 and 270 degrees, then grows one side of the video size until
     * it matches the surface aspect, and stores the growth as scale factors. Example: video
     * 720x1280 and surface 640x480 at 90 degrees give a 480x640 surface with ratio 0.75. The video
     * ratio of 0.5625 is smaller, so the width becomes 960 and the scales are 1.333 and 1.
     */
    private int fitScale(int videoW, int videoH, int surfaceW, int surfaceH, int angle) {
        int w = 0;
        int h = 0;
        // Any other angle leaves w and h at 0, so the surface ratio is NaN, the else branch runs,
        // and the Y scale comes out as 0.
        switch (angle) {
            case 0:
            case 180:
                w = surfaceW;
                h = surfaceH;
                break;

            case 90:
            case 270:
                w = surfaceH;
                h = surfaceW;
                break;
        }

        double surface_ratio = 1.0 * w / h;
        double video_ratio = (double) videoW / videoH;

        float scalex = 1.0f;
        float scaley = 1.0f;
        int dw = videoW;
        int dh = videoH;
        // Only one side grows; the other keeps a scale of 1.
        if (video_ratio < surface_ratio) {
            dw = (int)(surface_ratio * dh);
        } else {
            dh = (int)(dw / surface_ratio);
        }
        scalex = (float)(1.0f * dw / videoW);
        scaley = (float)(1.0f * dh / videoH);
        displayScaleX = scalex;
        displayScaleY = scaley;

        return 0;
    }

    /**
     * Sets the viewport to the full target size and draws texId with the given scale, through the
     * OES path only when exOES is true; the caller chooses the render target beforehand.
     */
    private int drawBaseTexture(final SurfaceTexture surface, boolean exOES, int texId, int screenW, int screenH, float scalex, float scaley) {
        int ret = 0;

        GLES20.glViewport(0, 0, screenW, screenH);
        if (exOES) {
            ret = scaleRenderer.drawOes(surface, 1, texId, false, scalex, scaley);
        } else {
            ret = scaleRenderer.draw(surface, 1, texId, false, scalex, scaley);
        }

        return ret;
    }

    /**
     * Draws the controller's current animation frame as a full-width strip whose height keeps the
     * image aspect; its vertical place comes from the controller's frame duration times the screen
     * height. Example: a 360x100 image on 720x1280 gives a strip 200 high. With a duration of 0.25
     * it sits at y 760 when the count is 0 and at y 320 otherwise. No image for the current time
     * draws nothing and returns 0.
     */
    private int drawSticker(final SurfaceTexture surface, int screenW, int screenH, int texId, boolean exOES) {
        int ret = 0;
        long curTime = System.currentTimeMillis();
        MTImageManager.ImageInfo imageInfo = timeMapper.getFrameTexture(curTime);
        if (imageInfo != null) {
            double duration = timeMapper.getFrameDuration();
            int w = timeMapper.getWidth();
            int h = timeMapper.getHeight();
            int playCount = timeMapper.getFrameCount();

            int dh = h * screenW / w;
            int dy = 0;
            if (playCount == 0) { // 从顶部计算偏移
                dy = screenH - dh - (int)(duration * screenH);
            } else { // 从底部计算偏移
                dy = (int)(duration * screenH);
            }
            // glViewport counts y from the bottom of the target, so dy is the distance of the
            // strip's lower edge from the bottom.
            GLES20.glViewport(0, dy, screenW, dh);
            ret = overlayRenderer.draw(surface, texId, exOES, 1, "", imageInfo);
        }

        return ret;
    }

    /**
     * Composes the screen image from the capture texture scaled by the display ratios, then face
     * processing and the sticker. texId and exOES reach only the later stages; the base draw
     * always reads textureId as a plain texture. Any negative step result ends the chain and is
     * returned.
     */
    private int drawToScreen(final SurfaceTexture surface, boolean exOES, int texId, int screenW, int screenH) {
        long t0 = 0;
        long t1 = 0;
        if (timingEnabled) {
            t0 = System.currentTimeMillis();
        }
        int ret = drawBaseTexture(surface, false, textureId, screenW, screenH, displayRatioX, displayRatioY);
        if (ret < 0) {
            return ret;
        }
        if (timingEnabled) {
            t1 = System.currentTimeMillis();
        }

        if (faceProcessor != null) {
            ret = faceProcessor.process(screenW, screenH, texId, false, frameIndex);
            if (ret < 0) {
                Logger2.e(TAG, "faceu err");
                return ret;
            }
        }

        ret = drawSticker(surface, screenW, screenH, texId, exOES);
        if (ret < 0) {
            return ret;
        }

        if (timingEnabled) {
            long t2 = System.currentTimeMillis();
            Logger2.i(TAG, "20161009 display " +
                    "copy<720p->screen> " + (t1 - t0) +
                    " gift<screen> " + (t2 - t1) +
                    " total " + (t2 - t0) );
        }

        return ret;
    }

    /**
     * Creates the composition buffer on first use only; later calls, even with another size, keep
     * the first buffer.
     */
    private int createComFrameBuffer(int videoW, int videoH) {
        int ret = 0;
        if (comFrameBuffer == null) {
            comFrameBuffer = new OffscreenBuffer();
            if (comFrameBuffer == null) {
                return -1;
            }
            Logger2.i(TAG, "20161011 create_com_framebuf frame buffer" + comFrameBuffer.hashCode());

            ret = comFrameBuffer.init(1, videoW, videoH);
            if (ret < 0) {
                return ret;
            }
        }

        return ret;
    }

    /**
     * Composes base, face and sticker into comFrameBuffer at the encoder size, then copies that
     * texture into the encoder frame. This lets encodeCombinedFrame reuse the same composed image
     * for the main encoder without running face processing again.
     */
    private int encodeCopyFrame(H264Encoder encode, final SurfaceTexture surface, boolean exOES, int texId) {
        long pts = 0;
        int ret = 0;
        int encodeW = encode.getWidth();
        int encodeH = encode.getHeight();

        ret = createComFrameBuffer(encodeW, encodeH);
        if (ret < 0) {
            return ret;
        }

        // The bind makes comFrameBuffer the draw target for the three steps below until unbind.
        comTextureId = comFrameBuffer.bind(0);
        if (comTextureId < 0) {
            return -1;
        }

        ret = drawBaseTexture(surface, false, textureId, encodeW, encodeH, encodeRatioX, encodeRatioY);
        if (ret < 0) {
            return ret;
        }

        if (faceProcessor != null) {
            ret = faceProcessor.process(encodeW, encodeH, texId, exOES, frameIndex);
            if (ret < 0) {
                Logger2.e(TAG, "faceu err");
                return ret;
            }
        }

        ret = drawSticker(surface, encodeW, encodeH, texId, exOES);
        if (ret < 0) {
            return ret;
        }
        // The buffer is unbound before the copy below reads its texture.
        comFrameBuffer.unbind();

        // The timestamp is read before beginFrame and passed to endFrame, so the frame keeps the
        // time it had when encoding started.
        pts = encode.getPts();
        ret = encode.beginFrame();
        if (ret < 0) {
            return ret;
        }

        ret = drawBaseTexture(surface, false, comTextureId, encodeW, encodeH, encodeRatioX, encodeRatioY);
        if (ret < 0) {
            return ret;
        }

        return encode.endFrame(pts);
    }

    /**
     * Builds the main encoder frame from the image encodeCopyFrame left in comTextureId, adding
     * only gift and logo; uploadFrame must have run in combine mode for the same frame.
     */
    private int encodeCombinedFrame(H264Encoder encode, final SurfaceTexture surface, boolean exOES, int texId) {
        int ret = 0;
        long pts = 0;

        int encodeW = encode.getWidth();
        int encodeH = encode.getHeight();

        pts = encode.getPts();
        ret = encode.beginFrame();
        if (ret < 0) {
            return ret;
        }

        ret = drawBaseTexture(surface, false, comTextureId, encodeW, encodeH, encodeRatioX, encodeRatioY);
        if (ret < 0) {
            return ret;
        }

        if (giftBitmap != null) {
            int dw = giftBitmap.getWidth();
            int dh = giftBitmap.getHeight();
            // Gift and logo positions are mapped against the encoder size.
            overlayRenderer.setPosition(giftX , giftY, dw, dh, encode.getWidth(), encode.getHeight());
            ret = overlayRenderer.draw(surface, texId, exOES, 1, giftBitmap, null);
            if (ret < 0) {
                return ret;
            }
        }

        if (logoBitmap != null) {
            int dw = logoBitmap.getWidth();
            int dh = logoBitmap.getHeight();
            overlayRenderer.setPosition(logoX , logoY, dw, dh, encode.getWidth(), encode.getHeight());
            ret = overlayRenderer.draw(surface, texId, exOES, 1, logoBitmap, null);
            if (ret < 0) {
                return ret;
            }
        }

        Logger2.i(TAG , "20161108 save === texture " + surface.hashCode());
        // Saved for flushLastFrame and drawLastFrame, which replay this surface with a later
        // timestamp.
        setTimestamp(pts);
        setTexture(surface);

        return encode.endFrame(pts);
    }

    /**
     * Composes a frame straight into an encoder: base, face and sticker, plus gift and logo for
     * type 1, the main encoder, but not for type 2, the secondary. A null encoder returns 0
     * without drawing. Once a flush is requested, type 1 calls go to the last-frame path instead.
     */
    private int encodeFrame(H264Encoder encode, int type, final SurfaceTexture surface, boolean exOES, int texId) {
        long t0 = 0, t1 = 0;
        long t2 = 0, t3 = 0;
        int ret = 0;
        if (encode == null) {
            Logger2.i(TAG, "enc h264 encode is null, direct return");
            return ret;
        }

        int mainEncode = 1;
        if ((type == mainEncode) && (flushPending)) {
            return flushLastFrame(surface, exOES, texId);
        }

        int encodeW = encode.getWidth();
        int encodeH = encode.getHeight();

        long pts = encode.getPts();
        ret = encode.beginFrame();
        if (ret < 0) {
            return ret;
        }

        if (timingEnabled) {
            t0 = System.currentTimeMillis();
        }

        ret = drawBaseTexture(surface, false, textureId, encodeW, encodeH, encodeRatioX, encodeRatioY);
        if (ret < 0) {
            return ret;
        }
        if (timingEnabled) {
            t1 = System.currentTimeMillis();
        }

        if (faceProcessor != null) {
            ret = faceProcessor.process(encodeW, encodeH, texId, exOES, frameIndex);
            if (ret < 0) {
                Logger2.e(TAG, "faceu err");
                return ret;
            }
        }

        ret = drawSticker(surface, encodeW, encodeH, texId, exOES);
        if (ret < 0) {
            return ret;
        }

        if (timingEnabled) {
            t2 = System.currentTimeMillis();
        }

        if (type == mainEncode) {
            if (giftBitmap != null) {
                int dw = giftBitmap.getWidth();
                int dh = giftBitmap.getHeight();
                overlayRenderer.setPosition(giftX , giftY, dw, dh, encode.getWidth(), encode.getHeight());
                ret = overlayRenderer.draw(surface, texId, exOES, 1, giftBitmap, null);
                if (ret < 0) {
                    return ret;
                }
            }

            if (logoBitmap != null) {
                int dw = logoBitmap.getWidth();
                int dh = logoBitmap.getHeight();
                overlayRenderer.setPosition(logoX , logoY, dw, dh, encode.getWidth(), encode.getHeight());
                ret = overlayRenderer.draw(surface, texId, exOES, 1, logoBitmap, null);
                if (ret < 0) {
                    return ret;
                }
            }
        }

        if (timingEnabled) {
            t3 = System.currentTimeMillis();
            Logger2.i(TAG, "20161009 encode copy<720p->360x640> " + (t1 - t0) +
                    " gift<360x640> " + (t2 - t1) + " logo " + (t3 - t2) + " total " + (t3 - t0));
        }

        // Only main frames are saved for the replay at flush time.
        if (type == mainEncode) {
            Logger2.i(TAG , "20161108 save === texture " + surface.hashCode());

            setTimestamp(pts);
            setTexture(surface);
        }

        return encode.endFrame(pts);
    }

    /**
     * One step of the end-of-recording sequence. Before end of stream it captures the saved or
     * given surface once into tempFrameBuffer and draws one blur fade step into a new encoder
     * frame. When the fade returns 1, it signals end of stream and returns 0. After that each call
     * only polls the encoder, returning 3 while it drains and 1 once it reports end of stream,
     * which also sets eofReached.
     */
    private int drawLastFrame(final SurfaceTexture surface, int texId, boolean exOES) {
        int ret = 0;
        if (mainEncoder == null) {
            Logger2.i(TAG, "enc h264 encode draw_last is null, direct return");
            return ret;
        }

        SurfaceTexture dispTexture = null;

        if (drainStarted) {
            if (!mainEncoder.isEof()) {
                ret = 3;
            } else {
                Logger2.i(TAG , "effect encode eof!!!");
                eofReached = true;
                ret = 1;
            }
            return ret;
        }

        // A null surface falls back to the one saved by the last main-encoder frame, so at least
        // one such frame must have been encoded first.
        if (surface == null) {
            dispTexture = getTexture();
        } else {
            dispTexture = surface;
        }

        Logger2.i(TAG , "20161108 draw_last enter=== texture " + dispTexture.hashCode());

        ret = mainEncoder.beginFrame();
        if (ret < 0) {
            return ret;
        }

        // renderFrame does its work only on its first successful call, so every fade step reuses
        // the same captured image.
        ret = renderFrame(dispTexture, texId, exOES);
        if (ret < 0) {
            Logger2.i(TAG, "make last tex err");
            return ret;
        }

        // The offset and bitmap from setFade are applied again on each fade step.
        blurFader.setOffset(fadeOffsetX, fadeOffsetY);
        ret = blurFader.render(dispTexture, tempTextureId, texId, exOES, 1, fadeBitmap);
        if (ret == 1) {
            Logger2.i(TAG, "20161008 blure fade end, wait join the encode h.264");
            mainEncoder.signalEndOfStream();
            drainStarted = true;
            return 0;
        }

        return ret;
    }

    /**
     * Draws base, face, sticker, gift and logo into tempFrameBuffer at the main encoder size and
     * records its texture in tempTextureId. lastDone is set only on success, so after an error the
     * next call tries again; after a success each call returns 0 at once.
     */
    private int renderFrame(final SurfaceTexture surface, int texId, boolean exOES) {
        int ret = 0;
        int encodeW = 0;
        int encodeH = 0;

        if (lastDone) {
            return ret;
        }

        encodeW = mainEncoder.getWidth();
        encodeH = mainEncoder.getHeight();
        int texIdTmp = textureId;

        int bufTexId = tempFrameBuffer.bind(0);
        if (bufTexId < 0) {
            return -1;
        }
        tempTextureId = bufTexId;

        ret = drawBaseTexture(surface, false, texIdTmp, encodeW, encodeH, encodeRatioX, encodeRatioY);
        if (ret < 0) {
            return ret;
        }

        if (faceProcessor != null) {
            ret = faceProcessor.process(encodeW, encodeH, texId, exOES, frameIndex);
            if (ret < 0) {
                Logger2.e(TAG, "faceu err");
                return ret;
            }
        }

        ret = drawSticker(surface, encodeW, encodeH, texId, exOES);
        if (ret < 0) {
            return ret;
        }

        if (giftBitmap != null) {
            overlayRenderer.setPosition(giftX , giftY, giftBitmap.getWidth(), giftBitmap.getHeight(), encodeW, encodeH);
            ret = overlayRenderer.draw(surface, texId, exOES, 1, giftBitmap, null);
            if (ret < 0) {
                return ret;
            }
        }

        if (logoBitmap != null) {
            overlayRenderer.setPosition(logoX , logoY, logoBitmap.getWidth(), logoBitmap.getHeight(), encodeW, encodeH);
            ret = overlayRenderer.draw(surface, texId, exOES, 1, logoBitmap, null);
            if (ret < 0) {
                return ret;
            }
        }

        lastDone = true;

        tempFrameBuffer.unbind();

        return ret;


    }

    /**
     * Drives the flush; after eofReached it returns 0 and encodes nothing. Otherwise it runs
     * drawLastFrame. When that returns 0, it submits the frame with the saved timestamp moved
     * forward by a fixed step, for example from 1000000000 to 1066000000. It stores the new value
     * so successive frames keep increasing. The values 3 and 1 from drawLastFrame pass through
     * unchanged.
     */
    private int flushLastFrame(final SurfaceTexture surface, boolean exOES, int texId) {
        int ret = 0;
        long pt = 0;

        if (eofReached) {
            ret = 0;
            return ret;
        }

        ret = drawLastFrame(surface, texId, exOES);
        if (ret == 0) {
            // 时间戳顺延后再次提交最后一帧
            pt = getTimestamp() + 66000000L;
            setTimestamp(pt);
            ret = mainEncoder.endFrame(pt);
        }

        return ret;
    }

    private float getDisplayScaleX() {
        return displayScaleX;
    }

    private float getDisplayScaleY() {
        return displayScaleY;
    }

    private void setTimestamp(long ts) {
        timestamp = ts;
    }

    private long getTimestamp() {
        return timestamp;
    }

    private void setTexture(SurfaceTexture tex) {
        texture = tex;
    }

    private SurfaceTexture getTexture() {
        return texture;
    }

    /**
     * Recreates the capture buffer only when the size differs from cameraWidth and cameraHeight,
     * releasing the old one first; verifyParam then overwrites the size stored here with the
     * unrotated camera size.
     */
    private int resetFrameBuffer(int videoW, int videoH) {
        int ret = 0;

        if ((cameraWidth != videoW) || (cameraHeight != videoH)) {
            if (frameBuffer != null) {
                frameBuffer.release();
                frameBuffer = null;
            }

            cameraWidth = videoW;
            cameraHeight = videoH;
            frameBuffer = new OffscreenBuffer();
            if (frameBuffer == null) {
                return -1;
            }
            Logger2.i(TAG, "20161011 update frame buffer w " + cameraWidth + " h " + cameraHeight + " hash " + frameBuffer.hashCode());

            ret = frameBuffer.init(1, cameraWidth, cameraHeight);
            if (ret < 0) {
                return ret;
            }
        }

        return ret;
    }

    /**
     * Creates, in order, the blur fade, the last-frame buffer at videoW by videoH, the scale and
     * overlay renderers, and the sticker controller, stopping at the first negative result. It
     * must run before any draw or encode, and it returns the controller's initManager result.
     */
    public int init(int videoW, int videoH, int screenW, int screenH) {
        int ret = 0;

        blurFader = new BlurFadeShader(screenW, screenH);
        if (blurFader == null) {
            return -1;
        }

        ret = blurFader.init(videoW, videoH);
        if (ret < 0) {
            return ret;
        }

        tempFrameBuffer = new OffscreenBuffer();
        if (tempFrameBuffer == null) {
            return ret;
        }

        ret = tempFrameBuffer.init(1, videoW, videoH);
        if (ret < 0) {
            return ret;
        }

        scaleRenderer = new BaseShader();
        if (scaleRenderer == null) {
            return -1;
        }

        ret = scaleRenderer.init(1);
        if (ret < 0) {
            return ret;
        }

        overlayRenderer = new OverlayRenderer();
        if (overlayRenderer == null) {
            return -1;
        }
        ret = overlayRenderer.init(1);
        if (ret < 0) {
            return ret;
        }

        timeMapper = new GiftController();
        if (timeMapper == null) {
            return -1;
        }
        ret = timeMapper.initManager();


        return ret;
    }

    /**
     * frameBuffer is null until verifyParam has created it, so this and the height getter need
     * that call first.
     */
    public int getFrameBufferWidth() {
        return frameBuffer.getWidth();
    }

    public int getFrameBufferHeight() {
        return frameBuffer.getHeight();
    }

    /**
     * Hands the listener to the sticker controller; init must have run.
     */
    public int setClockSource(PlayEndListener listener) {
        return timeMapper.setListener(listener);
    }

    public int setViewport(int w, int h) {
        GLES20.glViewport(0, 0, w, h);
        return 0;
    }

    /**
     * Flag 1 selects the main encoder and flag 2 the secondary; any other flag, or an encoder not
     * yet created, gives null.
     */
    public ByteBuffer getEncodedBuffer(int flag) {
        Logger2.i(TAG, "get_vid_extra flag " + flag);

        ByteBuffer ret = null;
        H264Encoder encode = null;
        if (flag == 1) {
            encode = mainEncoder;
        } else if (flag == 2) {
            encode = secondaryEncoder;
        }

        if (encode == null) {
            Logger2.e(TAG, "adjust bitrate encode null i_nFlag " + flag);
            return ret;
        }

        ret = encode.getExtraData();

        return ret;
    }

    /**
     * Makes the next verifyParam number its frame 0.
     */
    public void resetFrameCounter() {
        frameIndex = -1;
    }

    /**
     * Same flag mapping as getEncodedBuffer; an unknown flag or a missing encoder is ignored.
     */
    public void setEncoderTimestamp(int flag, long pts) {
        H264Encoder encode = null;
        if (flag == 1) {
            encode = mainEncoder;
        } else if (flag == 2) {
            encode = secondaryEncoder;
        }

        if (encode != null) {
            encode.setTimestamp(pts);
        }
    }

    /**
     * Same flag mapping; an unknown flag or a missing encoder returns -1.
     */
    public int adjustBitrate(int flag, int targetBitrate) {
        Logger2.i(TAG, "adjust bitrate encode flag " + flag + " targetBitrate " + targetBitrate);

        H264Encoder encode = null;
        if (flag == 1) {
            encode = mainEncoder;
        } else if (flag == 2) {
            encode = secondaryEncoder;
        }

        if (encode == null) {
            Logger2.e(TAG, "adjust bitrate encode null i_nFlag " + flag);
            return -1;
        }

        return encode.setBitrate(targetBitrate);
    }

    /**
     * Delegates to the sticker controller's scheduleEnd and returns its value.
     */
    public long convertTime(long time, long expectSyncLagMs) {
        return timeMapper.scheduleEnd(time, expectSyncLagMs);
    }

    public void setFaceProcessor(FaceProcessor processor) {
        faceProcessor = processor;
    }

    /**
     * Per-frame setup. The capture buffer is rebuilt when the camera size changes or when the
     * angle moves between 0/180 and 90/270 relative to the stored rotation. The ratios are rebuilt
     * on that or on any other angle change. Example: stored 90 and new 270 give (90+270)%180 = 0,
     * so the buffer stays but the ratios are redone; stored 0 and new 90 rebuild both. Always
     * returns 0.
     */
    public int verifyParam(int screenW, int screenH, int videoW, int videoH, int width, int height, int angle) {
        boolean resetBuf = false;
        boolean resetCamera = false;

        if ((cameraWidth != width) || (cameraHeight != height) || (((rotation + angle) % 180) != 0)) {
            resetBuf = true;
        }
        if ((resetBuf) || (rotation != angle)) {
            resetCamera = true;
        }

        frameIndex = frameIndex + 1;

        if (resetBuf) {
            int bw = 0;
            int bh = 0;
            // The buffer takes the rotated size, so a 1280x720 camera at 90 degrees gets a
            // 720x1280 buffer.
            if ((angle == 90) || (angle == 270)) {
                bw = height;
                bh = width;
            } else {
                bw = width;
                bh = height;
            }

            resetFrameBuffer(bw, bh);
            Logger2.i(TAG , "20161010 verify_param restartFb, cameraW " + width + " cameraH " + height);
        }

        if (resetCamera) {
            updateScaleRatios(screenW, screenH, videoW, videoH, width, height, angle);
            rotation = angle;
        }

        // Stores the unrotated camera size for the next comparison, replacing the rotated size
        // resetFrameBuffer stored.
        if (resetBuf) {
            cameraWidth = width;
            cameraHeight = height;
        }

        return 0;
    }

/*
 * 绑定采集帧缓存并记录其纹理id，失败返回-1
 */
    public int updateTexture(final SurfaceTexture surface, boolean exOES) {
        int ret = 0;

        // The viewport matches the capture buffer so the caller's next draw fills it.
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        textureId = frameBuffer.bind(0);
        if (textureId < 0) {
            return -1;
        }

        return ret;
    }

    /**
     * Ends the capture buffer binding started by updateTexture or reloadTexture.
     */
    public int clearFrameBuffer() {
        frameBuffer.unbind();
        return 0;
    }

    public int getFrameBufferStatus() {
        return frameBuffer.getStatus(0);
    }

    public int setGift(int x, int y, Bitmap bmp) {
        giftX = x;
        giftY = y;
        giftBitmap = bmp;

        return 0;
    }

    public int setFade(int offx, int offy, Bitmap bmp) {
        fadeOffsetX = offx;
        fadeOffsetY = offy;
        fadeBitmap = bmp;

        return 0;
    }

    public int setLogo(int x, int y, Bitmap bmp) {
        logoX = x;
        logoY = y;
        logoBitmap = bmp;

        return 0;
    }


    public int loadConfig(String path) {
        return timeMapper.addImage(path);
    }

    /**
     * Binds the capture buffer again like updateTexture but leaves the viewport as it is.
     */
    public int reloadTexture() {
        textureId = frameBuffer.bind(0);
        if (textureId < 0) {
            return -1;
        }

        return 0;
    }

    /**
     * Releases the main encoder and clears the flush state so a later initEncoder starts a new
     * recording.
     */
    public int stopEncoder() {
        if (mainEncoder != null) {
            mainEncoder.release();
            mainEncoder = null;
        }

        resetState();

        return 0;
    }

    public int stopSecondaryEncoder() {
        if (secondaryEncoder != null) {
            secondaryEncoder.release();
            secondaryEncoder = null;
        }

        return 0;
    }

    /**
     * Replaces any existing main encoder, clears the flush state and returns the encoder's own
     * init result.
     */
    public int initEncoder(EncoderConfig cfg,
                           FrameListener listener,
                           int mode,
                           int compress,
                           int profile,
                           int level,
                           int octNum) {
        if (mainEncoder != null) {
            mainEncoder.release();
            mainEncoder = null;
        }

        resetState();

        mainEncoder = new H264Encoder();
        if (mainEncoder == null) {
            return -1;
        }

        return mainEncoder.init(cfg, listener, mode, compress, profile, level, octNum);
    }

    /**
     * Replaces any existing secondary encoder; the flush state is left as it is.
     */
    public int initSecondaryEncoder(EncoderConfig cfg,
                                    FrameListener listener,
                                    int mode,
                                    int compress,
                                    int profile,
                                    int level,
                                    int octNum)
    {
        if (secondaryEncoder != null) {
            secondaryEncoder.release();
            secondaryEncoder = null;
        }

        secondaryEncoder = new H264Encoder();
        if (secondaryEncoder == null) {
            return -1;
        }

        return secondaryEncoder.init(cfg, listener, mode, compress, profile, level, octNum);
    }

    /**
     * Runs first in a frame and chooses combine mode when both encoders exist and no flush is
     * pending; encodeTexture reuses that choice. In combine mode the secondary encoder gets the
     * composed copy. Otherwise it is encoded directly, or skipped with 0 when absent.
     */
    public int uploadFrame(final SurfaceTexture surface, boolean exOES, int texId) {
        int ret = 0;
        combineMode = (secondaryEncoder != null) && (mainEncoder != null) && (!flushPending);
        if (combineMode) {
            Logger2.i(TAG , "20161115 upload h264_combine_upload");
            ret = encodeCopyFrame(secondaryEncoder, surface, exOES, texId);
        } else {
            Logger2.i(TAG , "20161115 upload h264_detail_enc");
            ret = encodeFrame(secondaryEncoder, 2, surface, exOES, texId);
        }

        return ret;
    }

    /**
     * Before any uploadFrame, combineMode is false and frames are encoded directly.
     */
    public int encodeTexture(final SurfaceTexture surface, boolean exOES, int texId) {
        int ret = 0;
        if (combineMode) {
            Logger2.i(TAG , "20161115 encode h264_combine_record");
            ret = encodeCombinedFrame(mainEncoder, surface, exOES, texId);
        } else {
            Logger2.i(TAG , "20161115 encode h264_detail_enc");
            ret = encodeFrame(mainEncoder, 1, surface, exOES, texId);
        }
        return ret;
    }

    public int drawFrame(final SurfaceTexture surface, boolean exOES, int texId, int screenW, int screenH) {
        return drawToScreen(surface, exOES, texId, screenW, screenH);
    }

    /**
     * Ends the capture buffer binding before the screen draw.
     */
    public int drawFrameWithReset(final SurfaceTexture surface, boolean exOES, int texId, int screenW, int screenH) {
        frameBuffer.unbind();
        return drawToScreen(surface, exOES, texId, screenW, screenH);
    }

    /**
     * From the next frame on, uploadFrame stops combining and main encoding runs the last-frame
     * sequence; stopEncoder or initEncoder clears the flag.
     */
    public int requestFlush() {
        flushPending = true;

        return 0;
    }

    /**
     * Runs fitScale twice with the camera size as the target surface, once for the screen size and
     * once for the encoder size, copying its scratch result out after each run.
     */
    private void updateScaleRatios(int screenW, int screenH, int videoW, int videoH, int width, int height, int angle) {
        fitScale(screenW, screenH, width, height, angle);
        displayRatioX = getDisplayScaleX();
        displayRatioY = getDisplayScaleY();

        fitScale(videoW, videoH, width, height, angle);
        encodeRatioX = getDisplayScaleX();
        encodeRatioY = getDisplayScaleY();

        Logger2.i(TAG , "20161010 set scale disw " + screenW + " dish " + screenH + " encw " + videoW + " ench " + videoH);
        Logger2.i(TAG , "20161010 set scale cameraw " + width + " camerah " + height + " rotate " + angle);
        Logger2.i(TAG , "20161010 set scale disx_ratio " + displayRatioX + " dis_y_ratio " + displayRatioY + " enc_x_ratio " + encodeRatioX + " enc_y_ratio " + encodeRatioY);
    }

    /**
     * Returns the result of stopPlayback on the sticker controller, or -1 once release has cleared
     * it.
     */
    public int getClockStatus() {
        if (timeMapper != null) {
            return timeMapper.stopPlayback();
        }

        return -1;
    }

    /**
     * stopEncoder runs before blurFader is released because its resetState resets the blur fade.
     */
    public int release() {
        if (scaleRenderer != null) {
            scaleRenderer.release();
            scaleRenderer = null;
        }

        if (overlayRenderer != null) {
            overlayRenderer.release();
            overlayRenderer = null;
        }

        stopEncoder();
        stopSecondaryEncoder();

        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }

        if (tempFrameBuffer != null) {
            tempFrameBuffer.release();
            tempFrameBuffer = null;
        }

        if (blurFader != null) {
            blurFader.release();
            blurFader = null;
        }

        if (timeMapper != null) {
            timeMapper.release();
            timeMapper = null;
        }

        return 0;
    }
}
