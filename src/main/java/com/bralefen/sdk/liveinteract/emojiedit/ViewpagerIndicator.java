/*
 * Draws a row of page dots over its image, one per page, with the current page in its own paint.
 * Ini converts the dp size and gap to pixels, SetCurrentIndexAndToll picks the current dot and the
 * dot count, and onDraw places the dots from those values.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class ViewpagerIndicator extends ImageView {

	private static int g_n_spacing = 12; 
	private static int g_n_width = 3;

	private int m_n_spacing;
	private int m_n_width;
	private int m_n_index = 0, m_n_toll = 1;
	private Paint m_paint_current = new Paint();
	private Paint m_paint_other = new Paint();
	
	private Context m_context;
	
	public ViewpagerIndicator(Context context) {
		super(context);
		Ini( context );
	}
	public ViewpagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		Ini( context );
	}
	public ViewpagerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Ini( context);
	}
	
	private void Ini( Context context ){
		m_context = context;
		m_paint_current.setColor(0xff999999);
		m_paint_other.setColor(0x4D999999);
		m_paint_current.setAntiAlias(true);
		m_paint_other.setAntiAlias(true);
		DisplayMetrics displayMetrics = m_context.getResources().getDisplayMetrics();
		m_n_spacing = (int) (g_n_spacing * displayMetrics.density);
		m_n_width = (int) (g_n_width * displayMetrics.density);
	}
	
	/**
	 * Centres the row on the screen width, not the view width. For example, at density 3 (radius 9
	 * px, gap 36 px) with 5 dots: total 45 + 144 = 189, so on a 1080 px screen the start x is
	 * (1080 - 189) / 2 = 445.
	 */
	private int CalculateX( ){
		DisplayMetrics displayMetrics = m_context.getResources().getDisplayMetrics();
		int totalWidth = m_n_width*m_n_toll + (m_n_toll-1)*m_n_spacing;
		return (displayMetrics.widthPixels - totalWidth)/2; 
	}
	
	public void SetColors( int good_index,int nomal_index ){
		m_paint_current.setColor( good_index );
		m_paint_other.setColor( nomal_index );
	}
	
	public void SetCurrentIndexAndToll(int index,int total_toll){
		// Out-of-range values are ignored, and the previous dots stay.
		if( index>=0 && total_toll > 0 && index < total_toll ){
			m_n_index = index;
			m_n_toll = total_toll;
			invalidate();
		}
	}
	/**
	 * Takes dp values. Like SetColors it does not redraw, so the change shows on the next draw.
	 */
	public void SetIndicatorShape( float width,float spacing ){
		DisplayMetrics displayMetrics = m_context.getResources().getDisplayMetrics();
		m_n_spacing = (int) (spacing * displayMetrics.density);
		m_n_width = (int) (width * displayMetrics.density);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn with one page or fewer. Dot centres step by width plus spacing, and the
		// width also serves as the radius.
		if( m_n_toll > 1 ){
			int b_x = CalculateX();
			for(int i=0;i<m_n_toll;i++){
				if(i==m_n_index){
					canvas.drawCircle(b_x+ i*m_n_width + i*m_n_spacing, (getHeight()-m_n_width)/2, m_n_width, m_paint_current);
				}else{
					canvas.drawCircle(b_x+ i*m_n_width + i*m_n_spacing, (getHeight()-m_n_width)/2, m_n_width, m_paint_other);
				}
			}
		}
	}
}
