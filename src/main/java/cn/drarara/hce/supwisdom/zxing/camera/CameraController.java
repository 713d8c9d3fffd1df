package cn.drarara.hce.supwisdom.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The back camera for scanning: preview, single preview frames for the decoder, the torch and the scan frame size. */
@SuppressWarnings("deprecation")
public final class CameraController {

    private static CameraController instance;

    private Camera camera;
    private int framingSize = 600;
    private boolean flashOn;

    private CameraController() {
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraController();
        }
    }

    public static CameraController getInstance() {
        return instance;
    }

    public void setFramingSize(int size) {
        framingSize = size;
    }

    /** The centred square scan frame in a view of this size. */
    public Rect getFramingRect(int viewWidth, int viewHeight) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        int size = Math.min(framingSize, Math.min(viewWidth, viewHeight));
        int left = (viewWidth - size) / 2;
        int top = (viewHeight - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            flashOn = false;
        }
    }

    /** Hands the next preview frame (NV21, with its width and height) to the handler as message what. */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    public void toggleFlashLight() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            flashOn = !flashOn;
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public boolean isFlashLightOn() {
        return flashOn;
    }
}
