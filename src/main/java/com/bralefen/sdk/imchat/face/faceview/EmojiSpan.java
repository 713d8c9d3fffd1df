/*
 * An ImageSpan whose bitmap is drawn centred vertically in its line, with font metrics and width
 * taken from the bitmap so the placeholder text takes up the same space as the image.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan {

	public EmojiSpan(Context context, Bitmap bitmap) {
		super(context, bitmap);
	}

	/**
	 * 重写draw确保图片上下居中
	 */
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		canvas.save();
		// Offset of the drawable top from the line top, using the bounds bottom as the height: top
		// 0, bottom 60 and height 40 give (60 - 0 - 40) / 2 + 0 = 10.
		int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * 重写getSize()确保"​"和图片大小一样,避免错位
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();

		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;

			// Centres a band half the font height tall on the drawable: height 40 and font height
			// 20 give top 15 and bottom 25, so ascent -25 and descent 15 together span 40 px.
			int top = drHeight / 2 - fontHeight / 4;
			int bottom = drHeight / 2 + fontHeight / 4;

			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}
		// The span's width is the right edge of the drawable bounds.
		return rect.right;
	}
}
