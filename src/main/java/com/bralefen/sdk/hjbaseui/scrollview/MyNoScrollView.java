/*
 * A vertical scroll view whose onTouchEvent always returns false, so the user cannot drag it and
 * touches go back to its parents. The inherited scroll methods still move it from code.
 */
package com.bralefen.sdk.hjbaseui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyNoScrollView extends ScrollView {

    public MyNoScrollView(Context context) {
        super(context);
    }

    public MyNoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //表示不进行事件处理
        return false;
    }

}
