package com.bralefen.sdk.liveinteract.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fits the play view to the video's aspect ratio inside the screen, turned to landscape when a
 * rotation is asked for, and reports the size it gives the view.
 */
public class SizeChangeHelper {

    public interface SizeChangeListener {
        void onSizeChanged(int width, int height);
    }

    private final View view;
    private final Activity activity;
    private final SizeChangeListener listener;
    private boolean needRotate;
    private int videoWidth;
    private int videoHeight;

    public SizeChangeHelper(View view, Activity activity, SizeChangeListener listener) {
        this.view = view;
        this.activity = activity;
        this.listener = listener;
    }

    public void setNeedRotate(boolean rotate) {
        needRotate = rotate;
        if (activity != null) {
            activity.setRequestedOrientation(rotate ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        resize();
    }

    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        resize();
    }

    private void resize() {
        if (view == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        int screenWidth = needRotate ? Math.max(dm.widthPixels, dm.heightPixels) : Math.min(dm.widthPixels, dm.heightPixels);
        int screenHeight = needRotate ? Math.min(dm.widthPixels, dm.heightPixels) : Math.max(dm.widthPixels, dm.heightPixels);
        int width = screenWidth;
        int height = (int) ((long) screenWidth * videoHeight / videoWidth);
        if (height > screenHeight) {
            height = screenHeight;
            width = (int) ((long) screenHeight * videoWidth / videoHeight);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
        if (listener != null) {
            listener.onSizeChanged(width, height);
        }
    }
}
