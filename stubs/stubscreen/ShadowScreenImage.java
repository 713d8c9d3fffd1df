/*
 * Stand-in for the pixels of a screen frame (ImageReader's images, a Robolectric shadow registered
 * in robolectric.properties): Robolectric's own image shadow, which this extends, gives an image no
 * planes, so an image of the screen gets one RGBA plane of its size, as the device's buffer has.
 */
package stubscreen;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;

@Implements(className = "android.media.ImageReader$SurfaceImage")
public class ShadowScreenImage extends ShadowImageReader.ShadowSurfaceImage {
    @RealObject
    private Object image;

    @Implementation
    protected Object nativeCreatePlanes(int numPlanes, int format, long usage) throws ReflectiveOperationException {
        Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
        Constructor<?> plane = planeClass.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
        plane.setAccessible(true);
        Object planes = Array.newInstance(planeClass, 1);
        Array.set(planes, 0, plane.newInstance(image, getWidth() * 4, 4, ByteBuffer.allocateDirect(getWidth() * getHeight() * 4)));
        return planes;
    }
}
