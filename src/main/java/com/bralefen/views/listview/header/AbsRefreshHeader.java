/*
 * Defines the shared state machine for a pull-to-refresh header view. It tracks five states, the
 * visible height and the base (normal) height, and it records when a refresh began. Every state
 * change goes through setState, which picks the transition hook for the current and requested
 * state and then stores the new state. Subclasses supply those hooks, along with the height and
 * tip handling that decide when the header moves between normal and ready.
 */
package com.bralefen.views.listview.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbsRefreshHeader extends LinearLayout implements
        RefreshHeaderInterface {

    protected final int ROTATE_ANIM_DURATION = 300;
    /**
     * The current state. It starts as NORMAL and is changed only by setState, so the isState*
     * checks always read this one field.
     */
    protected State mLastState = State.NORMAL;
    private int mNormalHeight = 0;
    /**
     * The visible height in pixels. It stays -1 until a subclass first stores a height, so the
     * first non-negative height a subclass applies counts as growth.
     */
    protected int height = -1;

    /**
     * The wall-clock time when the header last entered REFRESH, or 0 if it never has.
     */
    protected long beginMillis = 0;

    protected enum State {
        NORMAL, READY, REFRESH, SUCCESS, FAILED;
    }

    public AbsRefreshHeader(Context context) {
        super(context);
    }

    public AbsRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public long getBeginMillis() {
        return beginMillis;
    }

    @Override
    public int getHeaderNormalHeight() {
        // This is 0 until setHeaderNormalHeight is called. Subclass clamping scales from this
        // value, so with 0 every drag pins the height at 0.
        return mNormalHeight;
    }

    public State getStatus() {
        return mLastState;
    }

    @Override
    public int getVisiableHeight() {
        return height;
    }

    @Override
    public boolean isStateFailed() {
        return mLastState == State.FAILED;
    }

    @Override
    public boolean isStateFinish() {
        // A refresh that has ended, whether it succeeded or failed. Subclass drag handling ignores
        // offsets while this is true.
        return mLastState == State.FAILED || mLastState == State.SUCCESS;
    }

    @Override
    public boolean isStateNormal() {
        return mLastState == State.NORMAL;
    }

    @Override
    public boolean isStateReady() {
        return mLastState == State.READY;
    }

    @Override
    public boolean isStateRefresh() {
        return mLastState == State.REFRESH;
    }

    @Override
    public boolean isStateSuccess() {
        return mLastState == State.SUCCESS;
    }

    @Override
    public void setHeaderNormalHeight(int normalHeight) {
        this.mNormalHeight = normalHeight;
    }

    @Override
    public void setState(State state) {
        if (mLastState != state) {
            if (isStateNormal()) {
                if (state == State.READY) {
                    action_normal_to_ready();
                } else if (state == State.REFRESH) {
                    // The start time is stamped before the hook runs, so the hook can read or
                    // overwrite beginMillis.
                    beginMillis = System.currentTimeMillis();
                    action_normal_to_refresh();
                }
            } else if (isStateReady()) {
                if (state == State.REFRESH) {
                    beginMillis = System.currentTimeMillis();
                    action_ready_to_refresh();
                } else if (state == State.NORMAL) {
                    action_ready_to_normal();
                }
            } else if (isStateRefresh()) {
                if (state == State.SUCCESS) {
                    action_refresh_to_success();
                } else if (state == State.FAILED) {
                    action_refresh_to_failed();
                } else if (state == State.NORMAL) {
                    action_refresh_to_normal();
                }
            }
            else if(isStateSuccess()) {
            	if (state == State.NORMAL) {
            		action_success_to_normal();
            	}
            }
            else if(isStateFailed()) {
            	if (state == State.NORMAL) {
            		action_failed_to_normal();
            	}
            }
            // The new state is stored even when no hook matched. For example, NORMAL to SUCCESS
            // changes the state without calling any action.
            mLastState = state;
        }
    }

    @Override
    public void setStateFailed() {
        setState(State.FAILED);
    }

    @Override
    public void setStateNormal() {
        setState(State.NORMAL);
    }

    @Override
    public void setStateReady() {
        setState(State.READY);
    }

    @Override
    public void setStateRefresh() {
        setState(State.REFRESH);
    }

    @Override
    public void setStateSuccess() {
        setState(State.SUCCESS);
    }

    /**
     * Subclasses store the height in the height field and resize their views. getVisiableHeight
     * reads it back from there.
     */
    public abstract void setVisiableHeight(int visiableHeight);

    public abstract void setShowTips(boolean isShow);

    public abstract TextView getTipsStatusTv();

    public abstract TextView getTipsContentTv();

    /**
     * Applies a drag delta in pixels. Subclasses clamp it, and while not refreshing they move
     * between NORMAL and READY.
     */
    public abstract void updateHeaderHeight(int offset);
}
