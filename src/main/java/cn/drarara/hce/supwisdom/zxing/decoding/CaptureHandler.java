package cn.drarara.hce.supwisdom.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.drarara.hce.supwisdom.fragment.Fragment_QrCodeScanning;
import cn.drarara.hce.supwisdom.zxing.camera.CameraController;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * The scan loop: asks the camera for a frame, decodes it off the main thread, and hands a code to the
 * fragment; message {@link #RESTART} (1048582) asks for the next frame, as the fragment does after a scan.
 */
public final class CaptureHandler extends Handler {

    public static final int RESTART = 1048582;
    private static final int FRAME = 1048583;
    private static final int DECODED = 1048584;

    private final Fragment_QrCodeScanning fragment;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decoder;
    /** Set by quit: what a decode still running posts afterwards is dropped. */
    private volatile boolean quitting;

    public CaptureHandler(Fragment_QrCodeScanning fragment, Vector<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats != null && !formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decoder = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        sendEmptyMessage(RESTART);
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        obtainMessage(result == null ? RESTART : DECODED, result).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (quitting) {
            return;
        }
        if (msg.what == RESTART) {
            CameraController.getInstance().requestPreviewFrame(decoder, FRAME);
            fragment.drawViewfinder();
        } else if (msg.what == DECODED) {
            fragment.handleDecode((Result) msg.obj, null);
        }
    }

    public void quit() {
        quitting = true;
        decodeThread.quit();
        removeMessages(RESTART);
        removeMessages(DECODED);
    }
}
