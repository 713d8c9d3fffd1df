/*
 * Slides this layout's content vertically with a decelerating Scroller. startMoveAnim starts a
 * scroll, and computeScroll, which runs on each draw, applies the current offset and asks for
 * another frame until the scroll ends. DismissMenu and PopMenu pass the view height and the
 * durations set through the two setters.
 */
package com.bralefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 菜单相对布局
 * 
 *
 */
public class MenuRelativeLayout extends RelativeLayout
{

    

	/**
	 * Shared by startMoveAnim and computeScroll; every constructor creates it through Ini, so it
	 * is set before any other call.
	 */
	private Scroller m_scroller; 
	public MenuRelativeLayout(Context context) {
		super(context);
	
		Ini(context);
		
	}

	public MenuRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	
		Ini(context);
		
	}

	public MenuRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		Ini(context);
	}
	private void Ini(Context context)
	{
		 DecelerateInterpolator interpolator = new DecelerateInterpolator(); 
		 m_scroller = new Scroller(context , interpolator );   
	}
	
   /**
    * Durations in milliseconds handed to Scroller.startScroll; a change applies from the next
    * animation on.
    */
   int menuPopTime = 300;
   private int menuDismissTime = 200;
	/**
	 * 解除菜单时间
	 * @param time
	 */
	public void setMenuDismissTime(int time)
	{
		menuDismissTime = time;
	}
	/**  
	 * 设置弹出菜单时间
	 * @param time
	 */
	public void setMenuPopTime(int time)
	{
		menuPopTime = time;
	}
	/**
	 * 消除菜单
	 */
	 public void DismissMenu()
	 {
		 // Scrolls from 0 to -height, e.g. height 400 moves scrollY from 0 to -400 over 200 ms by
		 // default, which shifts the content down by its full height.
		 startMoveAnim(0,-1*getHeight(),menuDismissTime);
	 }
	 
	 /**
	  * 显示菜单
	  */
	 public void PopMenu ()
	 {
		  // Deferred with post, so getHeight() is read when the queued runnable runs on the UI
		  // thread, not during this call.
		  this.post(new Runnable() {    
		            public void run() {   
		               
		            	 startMoveAnim(-1*getHeight(),0,menuPopTime);
		            }     
		        });
	 	
	 }
	 @Override
	public void computeScroll() {
		
		 // computeScrollOffset stays true while the scroll runs; postInvalidate schedules the next
		 // draw, so this keeps stepping until it returns false.
		 if (m_scroller.computeScrollOffset()) 
		 {    
		        scrollTo(m_scroller.getCurrX(),m_scroller.getCurrY() );    
		        
		        postInvalidate();    
		  }   
		super.computeScroll();
	}
	public  void startMoveAnim(int startY, int dy, int duration) { 
        // dy is a delta, so the scroll ends at startY + dy, while x stays 0.
        m_scroller.startScroll(0, startY, 0, dy, duration);   
        invalidate(); 
    }  
}
