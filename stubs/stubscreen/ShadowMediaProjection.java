/*
 * Stand-in for a granted screen capture (MediaProjection, a Robolectric shadow registered in
 * robolectric.properties), which Robolectric lacks: its virtual display is a real one of
 * Robolectric's display manager, and, as the device's screen would, a thread draws a frame into
 * the display's surface at 30 frames a second until the capture stops or the display is released.
 * stop() tells each registered callback on its handler.
 */
package stubscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

@Implements(MediaProjection.class)
public class ShadowMediaProjection {
    private final Map<MediaProjection.Callback, Handler> callbacks = new LinkedHashMap<>();
    private Context context;
    private volatile boolean capturing = true;

    @Implementation
    protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displayManager) {
        this.context = context;
    }

    @Implementation
    protected void registerCallback(MediaProjection.Callback callback, Handler handler) {
        callbacks.put(callback, handler != null ? handler : new Handler(Looper.getMainLooper()));
    }

    @Implementation
    protected void unregisterCallback(MediaProjection.Callback callback) {
        callbacks.remove(callback);
    }

    @Implementation
    protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
            Surface surface, VirtualDisplay.Callback callback, Handler handler) {
        VirtualDisplay display = context.getSystemService(DisplayManager.class)
                .createVirtualDisplay(name, width, height, dpi, surface, flags, callback, handler);
        Thread screen = new Thread(() -> {
            while (capturing && display.getDisplay().isValid()) {
                try {
                    Canvas canvas = surface.lockCanvas(null);
                    canvas.drawColor(Color.DKGRAY);
                    surface.unlockCanvasAndPost(canvas);
                    Thread.sleep(33);
                } catch (InterruptedException | RuntimeException e) { // the surface went with its encoder: no more frames
                    return;
                }
            }
        }, "screen");
        screen.setDaemon(true);
        screen.start();
        return display;
    }

    @Implementation
    protected void stop() {
        capturing = false;
        for (Map.Entry<MediaProjection.Callback, Handler> entry : new LinkedHashMap<>(callbacks).entrySet()) {
            entry.getValue().post(entry.getKey()::onStop);
        }
    }
}
