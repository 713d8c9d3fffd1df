/*
 * A ListView with overscroll effects turned off whose measured height may grow to fit every row,
 * so it can sit inside another scrolling container.
 */
package com.bralefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyNoScrollListView extends ListView {

	public MyNoScrollListView(Context context) {
		super(context);
		initView();
	}
	public MyNoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	public MyNoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	private void initView(){
		if (android.os.Build.VERSION.SDK_INT > 9) {
            setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }
	}
	@Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newWidthMeasureSpec = widthMeasureSpec;  
        // AT_MOST with a huge size makes ListView measure all of its children and take their
        // summed height. The shift right by 2 keeps the size within the bits MeasureSpec leaves
        // beside its two mode bits.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);  
  
    }  
}
