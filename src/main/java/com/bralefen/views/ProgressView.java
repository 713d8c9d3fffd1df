package com.bralefen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording progress bar: while started it fills with the time recorded out of the total, marks where
 * each earlier part ended, and the least time a clip must have.
 */
public class ProgressView extends View {

    public enum State {
        START, PAUSE
    }

    private static int minLimitBreakPoint;
    private final Paint paint = new Paint();
    private final List<Integer> breakPoints = new ArrayList<>();
    private State state = State.PAUSE;
    private long startedAt;
    private int recorded;
    private int totalTime = 1;
    private boolean drawMinLimit;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setMinLimitBreakPoint(int time) {
        minLimitBreakPoint = time;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = Math.max(1, totalTime);
    }

    public void setIsDrawMinLimitBreakPoint(boolean draw) {
        drawMinLimit = draw;
    }

    public void setCurrentState(State state) {
        if (state == State.START && this.state != State.START) {
            startedAt = System.currentTimeMillis();
        } else if (state == State.PAUSE && this.state == State.START) {
            recorded += System.currentTimeMillis() - startedAt;
        }
        this.state = state;
        invalidate();
    }

    /** Marks the end of a recorded part at the given time. */
    public void putProgressList(int time) {
        breakPoints.add(time);
        invalidate();
    }

    public void reset() {
        breakPoints.clear();
        recorded = 0;
        state = State.PAUSE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        long time = recorded + (state == State.START ? System.currentTimeMillis() - startedAt : 0);
        paint.setColor(0xFFFF9900);
        canvas.drawRect(0, 0, width * Math.min(1f, time / (float) totalTime), height, paint);
        paint.setColor(Color.WHITE);
        for (int point : breakPoints) {
            float x = width * point / (float) totalTime;
            canvas.drawRect(x - 1, 0, x + 1, height, paint);
        }
        if (drawMinLimit) {
            float x = width * minLimitBreakPoint / (float) totalTime;
            canvas.drawRect(x - 1, 0, x + 1, height, paint);
        }
        if (state == State.START) {
            postInvalidateDelayed(100);
        }
    }
}
