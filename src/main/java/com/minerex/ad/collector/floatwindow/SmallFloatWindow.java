/*
 * Shows a small draggable icon overlay. A press records the time and position, and moves drag the
 * window so the grabbed point stays under the finger. A release that counts as a tap swaps the
 * icon for the ad list. setWindowParams must be called before touches, because moves change that
 * shared params object.
 */
package com.minerex.ad.collector.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.minerex.extlib.R;
import com.minerex.extlib.helper.log.AppLogger;

import java.lang.reflect.Field;

/**
 * 抽屉笔图标窗口，推动其显示广告上报列表
 */
public class SmallFloatWindow extends LinearLayout {

    public static int smallWidth;
    public static int smallHeight;
    private static int statusBarHeight;
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private WindowManager.LayoutParams layoutParams;
    private float rawX;
    private float rawY;
    private Context context;
    private WindowManager windowManager;
    private float touchX;
    private float touchY;
    private long downTime;
    private long upTime;

    public SmallFloatWindow(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.ext_float_window_small, this);
        View view = findViewById(R.id.ext_small_window_layout);
        // Stored statically from the layout's declared size, so FloatWindowManager can size the
        // icon window; each new icon overwrites them.
        smallWidth = view.getLayoutParams().width;
        smallHeight = view.getLayoutParams().height;
    }

    private void expand() {
        // Hiding first nulls the manager's icon reference; the list is then shown with the shared
        // adStyles.
        FloatWindowManager.hideSmallWindow(context);
        FloatWindowManager.showAdList(context, FloatWindowManager.adStyles);
    }

    private void updatePosition() {
        layoutParams.x = (int) (rawX - touchX);
        layoutParams.y = (int) (rawY - touchY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public void setWindowParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * A tap is a release within 300 ms and under 20 pixels on each axis, e.g. 150 ms with a
     * 5-pixel shift. getX is measured inside the view, which follows the finger, so a drag changes
     * these distances little and the time limit does most of the separating.
     */
    public boolean isClick() {
        AppLogger.e("aba", "==ad-collect==" + "time: " + (upTime - downTime) + " Xvalue: " + Math.abs(upX - downX) + " Yvalue: " + Math.abs(upY - downY));
        return (upTime - downTime < 300) && (Math.abs(upX - downX) < 20) && (Math.abs(upY - downY) < 20);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = touchX = event.getX();
                downY = touchY = event.getY();
                rawX = event.getRawX();
                // The status bar height is subtracted so rawY is in the same space as the window's
                // y.
                rawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                upX = event.getX();
                upY = event.getY();
                if (isClick()) {
                    expand();
                }
                break;
        }
        // Every event is consumed, so the move and up events of the gesture keep arriving.
        return true;
    }
}
