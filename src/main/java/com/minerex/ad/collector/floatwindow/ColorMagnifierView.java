/*
 * Draws a bitmap at full size and overlays a lens that shows the area around a movable point at
 * three times scale, inside a circular clip. Each touch moves the point, clamped to the bitmap,
 * reports the pixel under it to the listener and recomputes where the lens circle and its
 * connecting line go. The lens flips to the far side of the point near the left or top edge and
 * back near the right or bottom edge. The mode field picks one of three drawing styles in onDraw.
 */
package com.minerex.ad.collector.floatwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public class ColorMagnifierView extends View {
    private final Path circlePath = new Path();
    private final Bitmap bitmap;
    private Paint paint;
    private int bitmapWidth;
    private int bitmapHeight;
    private float centerX;
    private float centerY;
    private final float radius = 160;
    private float circleX;
    private float circleY;
    private float lineStartX;
    private float lineEndX;
    private float lineStartY;
    private float lineEndY;
    private final Matrix matrix = new Matrix();
    /**
     * The flip flags persist between touches, so between the edge thresholds the lens keeps
     * whichever side it last took.
     */
    private boolean flipY = false;
    private boolean flipX = false;
    /**
     * 101 draws the full style, 102 the circle style (the default) and 103 the rect style; any
     * other value draws only the plain bitmap.
     */
    private int mode = 102;
    private ColorListener colorListener;

    public ColorMagnifierView(Context context, Bitmap bitmap) {
        super(context);
        this.circlePath.addCircle(radius, radius, radius, Path.Direction.CW);
        this.matrix.setScale(3, 3);
        this.bitmap = bitmap;
        this.paint = new Paint();
        this.paint.setColor(Color.RED);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(4);
        this.bitmapWidth = this.bitmap.getWidth();
        this.bitmapHeight = this.bitmap.getHeight();
        // The start point is the bitmap centre; int division drops the half pixel, e.g. width 721
        // gives 360.
        this.centerX = this.bitmapWidth / 2;
        this.centerY = this.bitmapHeight / 2;
        this.circleX = (float) (this.centerX - 301.2729844413013);
        this.circleY = (float) (this.centerY - 301.2729844413013);
        this.lineStartX = (float) (this.centerX - 37.482319660537485);
        this.lineEndX = (float) (this.circleX + 113.15417256011317);
        this.lineStartY = (float) (this.centerY - 37.482319660537485);
        this.lineEndY = (float) (this.circleY + 113.15417256011317);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void drawCircleMode(Canvas canvas) {
        canvas.drawCircle(this.circleX, this.circleY, 164, this.paint);
        canvas.drawLine(this.lineStartX, this.lineStartY, this.lineEndX, this.lineEndY, this.paint);
        canvas.drawCircle(this.centerX, this.centerY, 53, this.paint);
        // Crosshair ticks appear only once a listener is set.
        if (colorListener != null) {
            canvas.drawLine(this.centerX, this.centerY + 2, this.centerX, this.centerY + 8, this.paint);
            canvas.drawLine(this.centerX + 2, this.centerY, this.centerX + 8, this.centerY, this.paint);
            canvas.drawLine(this.centerX, this.centerY - 2, this.centerX, this.centerY - 8, this.paint);
            canvas.drawLine(this.centerX - 2, this.centerY, this.centerX - 8, this.centerY, this.paint);
        }
        // Order matters: the first translate moves the origin so the clip circle sits on the lens,
        // and the clip is applied there. The canvas is never saved or restored, so both changes
        // last to the end of onDraw.
        canvas.translate(this.circleX - radius, this.circleY - radius);
        canvas.clipPath(circlePath);
        // Example: with the point at (100, 50) this translate is (160 - 300, 160 - 150) = (-140,
        // 10), so the scaled pixel (300, 150) lands at (160, 160), the clip circle's centre.
        canvas.translate(radius - this.centerX * 3, radius - this.centerY * 3);
        canvas.drawBitmap(this.bitmap, this.matrix, null);
        if (colorListener != null) {
            canvas.drawLine(this.centerX * 3, this.centerY * 3 + 3, this.centerX * 3, this.centerY * 3 + 20,
                    this.paint);
            canvas.drawLine(this.centerX * 3 + 3, this.centerY * 3, this.centerX * 3 + 20,
                    this.centerY * 3, this.paint);
            canvas.drawLine(this.centerX * 3, this.centerY * 3 - 3, this.centerX * 3, this.centerY * 3 - 20,
                    this.paint);
            canvas.drawLine(this.centerX * 3 - 3, this.centerY * 3, this.centerX * 3 - 20,
                    this.centerY * 3, this.paint);
        }
    }

    public void setColorListener(ColorListener listener) {
        this.colorListener = listener;
        // Reports the color under the current point immediately, so the caller has a value before
        // the first touch.
        colorListener.onColorPicked(this.bitmap.getPixel((int) this.centerX, (int) this.centerY));
    }

    public void drawRectMode(Canvas canvas) {
        // Puts the scaled point at (width / 2, height / 2) of the view, with no clip; the
        // rectangle outlines the whole threefold image.
        canvas.translate(this.bitmapWidth / 2 - this.centerX * 3, this.bitmapHeight / 2 - this.centerY * 3);
        canvas.drawBitmap(this.bitmap, this.matrix, null);
        canvas.drawRect(0, 0, this.bitmapWidth * 3, this.bitmapHeight * 3, this.paint);
    }

    public void drawFullMode(Canvas canvas) {
        canvas.drawCircle(this.circleX, this.circleY, 164, this.paint);
        canvas.drawLine(this.circleX, this.circleY - radius, this.circleX, this.circleY - radius - 20, this.paint);
        canvas.drawLine(this.circleX, this.circleY + radius, this.circleX, this.circleY + radius + 20, this.paint);
        canvas.drawLine(this.circleX - radius, this.circleY, this.circleX - radius - 20, this.circleY, this.paint);
        canvas.drawLine(this.circleX + radius, this.circleY, this.circleX + radius + 20, this.circleY, this.paint);
        // The connecting line is drawn at width 10, and the width is set back to 4 so later
        // strokes and later frames stay thin.
        this.paint.setStrokeWidth(10);
        canvas.drawLine(this.lineStartX, this.lineStartY, this.lineEndX, this.lineEndY, this.paint);
        this.paint.setStrokeWidth(4);
        canvas.drawRect(this.lineStartX, this.lineStartY, this.lineEndX, this.lineEndY, this.paint);
        canvas.translate(this.circleX - radius, this.circleY - radius);
        canvas.clipPath(circlePath);
        canvas.translate(radius - this.centerX * 3, radius - this.centerY * 3);
        canvas.drawBitmap(this.bitmap, this.matrix, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The unscaled bitmap is drawn first at the origin, so each mode's drawing lies over it.
        canvas.drawBitmap(this.bitmap, 0, 0, null);
        if (mode == 102) {
            drawCircleMode(canvas);
        } else if (mode == 103) {
            drawRectMode(canvas);
        } else if (mode == 101) {
            drawFullMode(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.centerX = event.getX();
        this.centerY = event.getY();
        this.centerX = this.centerX < 0 ? 0 : this.centerX;
        this.centerX = this.centerX > this.bitmapWidth ? this.bitmapWidth : this.centerX;
        this.centerY = this.centerY < 0 ? 0 : this.centerY;
        this.centerY = this.centerY > this.bitmapHeight ? this.bitmapHeight : this.centerY;
        if (colorListener != null) {
            // The first clamp allows x equal to the width, but getPixel accepts only 0 to width -
            // 1. For example, a touch at x = 800 on a 720-wide bitmap becomes 720, then 719.
            centerX = centerX >= bitmap.getWidth() ? bitmap.getWidth() - 1 : centerX;
            centerX = centerX < 0 ? 0 : centerX;
            centerY = centerY >= bitmap.getHeight() ? bitmap.getHeight() - 1 : centerY;
            centerY = centerY < 0 ? 0 : centerY;
            int color = bitmap.getPixel((int) centerX, (int) centerY);
            colorListener.onColorPicked(color);
        }
        // Right and bottom checks run after left and top. On a bitmap narrower than twice the
        // threshold, a point inside both bands therefore ends up unflipped.
        if (this.centerX < 461.2729844413013) {
            flipX = true;
        }
        if (this.centerY < 461.2729844413013) {
            flipY = true;
        }
        if (this.centerX > this.bitmapWidth - 461.2729844413013) {
            flipX = false;
        }
        if (this.centerY > this.bitmapHeight - 461.2729844413013) {
            flipY = false;
        }
        if (flipX) {
            this.circleX = (float) (this.centerX + 301.2729844413013);
            this.lineStartX = (float) (this.centerX + 37.482319660537485);
            this.lineEndX = (float) (this.circleX - 113.15417256011317);
        } else {
            // Example, unflipped: a point at x = 600 gives circleX about 298.7, lineStartX about
            // 562.5 and lineEndX about 411.9.
            this.circleX = (float) (this.centerX - 301.2729844413013);
            this.lineStartX = (float) (this.centerX - 37.482319660537485);
            this.lineEndX = (float) (this.circleX + 113.15417256011317);
        }
        if (flipY) {
            this.circleY = (float) (this.centerY + 301.2729844413013);
            this.lineStartY = (float) (this.centerY + 37.482319660537485);
            this.lineEndY = (float) (this.circleY - 113.15417256011317);
        } else {
            this.circleY = (float) (this.centerY - 301.2729844413013);
            this.lineStartY = (float) (this.centerY - 37.482319660537485);
            this.lineEndY = (float) (this.circleY + 113.15417256011317);
        }
        invalidate();
        return true;
    }

    public interface ColorListener {
        void onColorPicked(int color);
    }
}
