/*
 * A ListView whose measured height is the total height of all its rows, so that the whole list
 * shows at once when it is placed inside a ScrollView.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 解决ScrollView中包含ListView导致ListView只显示一行的问题
 */
public class ScrollviewListView extends ListView {

	public ScrollviewListView(Context context) {
		super(context);
	}
	
	public ScrollviewListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollviewListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specMode = View.MeasureSpec.AT_MOST;
		//MeasureSpec是Android特别的内部类
		//里面定义了 UNSPECIFIED(未指定尺寸的模式，这种比较少见、不太会用到)、EXACTLY(精确尺寸比如50dp)、AT_MOST(控件最大能取到的尺寸,比如wrap_content)
		//int高2位是size模式，低30位是size大小
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, specMode);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
