/*
 * A horizontal scroll view whose onTouchEvent always returns false, so it never consumes touches
 * and the events go back to its parent views. Scrolling still works when driven from code through
 * the inherited scroll methods.
 */
package com.bralefen.sdk.hjbaseui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyNoScrollHorizontalScrollView extends HorizontalScrollView {

    public MyNoScrollHorizontalScrollView(Context context) {
        super(context);
    }

    public MyNoScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNoScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //表示不进行事件处理
        return false;
    }
}
