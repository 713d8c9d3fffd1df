package cn.drarara.hce.supwisdom.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.drarara.hce.supwisdom.zxing.camera.CameraController;

/** Dims the preview around the scan frame and tells its listener where the frame is. */
public class ViewfinderView extends View {

    public ScanLayoutListener layoutListener;
    public Rect frameRect;
    private final Paint maskPaint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x60000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = CameraController.getInstance().getFramingRect(getWidth(), getHeight());
        if (frame == null) {
            return;
        }
        if (!frame.equals(frameRect)) {
            frameRect = frame;
            if (layoutListener != null) {
                layoutListener.updateLayout();
            }
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
    }

    public void invalidateView() {
        invalidate();
    }
}
