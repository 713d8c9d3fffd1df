/* Stand-in for the LiveCloud player SDK's GL video view (com.qihoo.livecloud.view.LiveCloudPlayView), a renderer: a plain SurfaceView the player is shown in. */
package com.qihoo.livecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class LiveCloudPlayView extends SurfaceView {
    public LiveCloudPlayView(Context context) {
        super(context);
    }

    public LiveCloudPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The renderer draws nothing here, so starting and stopping it do nothing. */
    public void startRender() {
    }

    public void stopRender() {
    }
}
