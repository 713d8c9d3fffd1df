/*
 * Stand-in for the device's screen capture service (MediaProjectionManager, a Robolectric shadow
 * registered in robolectric.properties), which Robolectric lacks: a capture the user granted on
 * the system's screen (RESULT_OK with its answer) gets a projection of the screen
 * (ShadowMediaProjection); any other answer gets none.
 */
package stubscreen;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaProjectionManager.class)
public class ShadowMediaProjectionManager {

    @Implementation
    protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
        return resultCode == Activity.RESULT_OK && resultData != null
                ? new MediaProjection(ActivityThread.currentApplication(), null) : null;
    }
}
