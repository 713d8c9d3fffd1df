/*
 * A grid of cells that, once startSelection is called, takes over its own touch handling. It
 * reports the cell under the finger to a listener: moves report the cell's bounds, and lifting or
 * cancelling the touch ends selection. startSelection and dispatchTouchEvent share
 * currentPosition, lastPosition and selecting. Before startSelection, or after selection ends,
 * touches go to the normal GridView handling.
 */
package com.bralefen.sdk.imchat.face.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class GifGridView extends GridView {

    /**
     * 选中的位置
     */
    public int currentPosition;

    /**
     * 最近选中的位置
     */
    public int lastPosition;

    /**
     * 选择
     */
    public boolean selecting = false;

    /**
     * May be null; every callback below checks for null first, so without a listener selection
     * still runs but reports nothing.
     */
    private GifGridViewTouchMoveListener touchListener = null;

    public GifGridView(Context context) {
        super(context);
        // -1 equals AdapterView.INVALID_POSITION and means no cell is selected yet.
        currentPosition = -1;
        lastPosition = -1;
    }

    public GifGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentPosition = -1;
        lastPosition = -1;
    }

    public GifGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        currentPosition = -1;
        lastPosition = -1;
    }

    /**
     * Enters selection mode, typically from another gesture already in progress. lastPosition is
     * not updated here, so the first onTouchMove reports the previous lastPosition (-1 on first
     * use).
     */
    public void startSelection(int position) {
        selecting = true;
        currentPosition = position;
        // 禁止父容器拦截触摸事件
        this.getParent().requestDisallowInterceptTouchEvent(true);
        if (position != -1) {
            currentPosition = position;
            // getChildAt takes an index among visible children, so the first visible adapter
            // position is subtracted. For example, position 12 with first visible 8 gives child 4.
            // An off-screen cell yields null and no callback.
            View view = this.getChildAt(currentPosition - getFirstVisiblePosition());
            if (view != null) {
                // getX and getY are relative to this grid, so the listener gets the cell's bounds
                // in grid coordinates.
                float x = view.getX();
                float y = view.getY();
                float width = view.getWidth();
                float height = view.getHeight();
                if (touchListener != null) {
                    touchListener.onTouchMove(lastPosition, position, x, y, width, height);
                }
            }
        }
    }

    /**
     * 选择状态下由本view消费触摸事件，并把选中位置的变化通知给监听器；
     * 否则按默认方式分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean consume = false;
        // While selecting, every event is consumed here and never reaches GridView, so scrolling
        // and item clicks are suppressed until UP or CANCEL.
        if (selecting) {
            switch (event.getAction()) {
                // 点击抬起时触发
                case MotionEvent.ACTION_UP:
                    selecting = false;
                    // Clears the flag set on the parent in startSelection; ViewGroup forwards the
                    // request up its parent chain.
                    this.requestDisallowInterceptTouchEvent(false);
                    if (touchListener != null) {
                        touchListener.onTouchFinish(lastPosition, currentPosition);
                    }
                    break;
                // 滑动触发
                case MotionEvent.ACTION_MOVE:
                    // 获得点击时的x,y轴
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // 通过x,y获取对应的位置
                    int position = pointToPosition(x, y);
                    // Reacts only when the finger enters a different cell. Moves inside the same
                    // cell, or over gaps where pointToPosition returns INVALID_POSITION, do
                    // nothing. For example, with current 3, moving onto cell 4 sets last to 3 and
                    // current to 4, then calls onTouchMove(3, 4, ...).
                    if (position != INVALID_POSITION &&
                            position >= 0 &&
                            currentPosition !=
                                    position) {
                        if (lastPosition != currentPosition) {
                            lastPosition = currentPosition;
                        }
                        currentPosition = position;
                        View view = this.getChildAt(currentPosition - getFirstVisiblePosition());
                        if (view != null) {
                            float originalX = view.getX();
                            float originalY = view.getY();
                            float width = view.getWidth();
                            float height = view.getHeight();
                            if (touchListener != null) {
                                touchListener.onTouchMove(lastPosition, position, originalX, originalY, width, height);
                            }
                        }
                    } else if (position == -1 && y < 0) {
                        // 滑出到上方时
                        if (lastPosition != currentPosition) {
                            lastPosition = currentPosition;
                        }
                        // Above the grid's top edge, current becomes -1 and onTouchFinish runs on
                        // every such move, but selecting stays true. Moving back onto a cell
                        // resumes onTouchMove, and the later UP still reports finish.
                        currentPosition = position;
                        if (touchListener != null) {
                            touchListener.onTouchFinish(lastPosition, position);
                        }
                    }
                    break;
                // 触摸事件中断时触发
                case MotionEvent.ACTION_CANCEL:
                    selecting = false;
                    this.requestDisallowInterceptTouchEvent(false);
                    if (touchListener != null) {
                        touchListener.onTouchFinish(lastPosition, currentPosition);
                    }
                    break;
                default:
                    break;
            }
            consume = true;
        } else {
            consume = super.dispatchTouchEvent(event);
        }
        return consume;
    }

    /**
     * Only defers to GridView. During selection, dispatchTouchEvent never calls super, so this is
     * not reached then.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setGifGridViewTouchMoveListener(GifGridViewTouchMoveListener listener) {
        this.touchListener = listener;
    }

}
