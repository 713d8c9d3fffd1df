/*
 * Stand-in for the reader of the device's screen frames (ImageReader, a Robolectric shadow registered
 * in robolectric.properties): under native graphics Robolectric's reader hands an image at every
 * acquire, posted or not, so a reader drained to its newest image (acquireLatestImage) never comes
 * back. This is Robolectric's reader of the legacy graphics in both modes: it hands each frame posted
 * to its surface once, as the device's does.
 */
package stubscreen;

import android.media.ImageReader;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageReader;

@Implements(ImageReader.class)
public class ShadowScreenReader extends ShadowImageReader {
}
