/*
 * Turns drag gestures on the reply details screen into changes of a spacer view's height. Pulling
 * down grows the spacer and pulling up shrinks it, each by the delta scaled by 2.5, and the height
 * never goes below zero. Every change is reported to handleSpaceHeightChanged. On release, a
 * spacer taller than the 100dp dimension starts the exit animation.
 */
package com.belvaza.bbs.activity;

import android.view.ViewGroup;

import com.belvaza.bbs.widget.PullLayout;
import com.belvaza.utils.Logger2;

import net.drarara.pay.R;

class ReplyDragListener implements PullLayout.OnPullListener {
    final BBsReplyDetailsNewActivity activity;

    ReplyDragListener(BBsReplyDetailsNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPullDownStart(float deltaY, float deltaX) {
    }

    @Override
    public void onPullDown(float deltaY, float deltaX) {
        ViewGroup.LayoutParams lp = this.activity.spaceView.getLayoutParams();
        // The second argument, deltaX, is scaled by 2.5: a delta of 8 adds 20 pixels, and a
        // negative result is clamped to 0.
        lp.height = ((int)((lp.height + 2.5f * deltaX)));
        if(lp.height < 0) {
            lp.height = 0;
        }

        this.activity.spaceView.setLayoutParams(lp);
        this.activity.handleSpaceHeightChanged(lp.height);
    }

    @Override
    public void onPullUpStart(float deltaY, float deltaX) {
    }

    @Override
    public void onPullUp(float deltaY, float deltaX) {
        float offsetY = 2.5f * deltaX;
        Logger2.debug("offsetY=" + offsetY + "，Top=" + this.activity.spaceView.getHeight());
        // The shrink is capped at the spacer's current height. With a height of 30 and an offset
        // of -50, the offset becomes -30 and the height ends at 0.
        if(Math.abs(offsetY) > ((float)this.activity.spaceView.getHeight())) {
            offsetY = -((float)this.activity.spaceView.getHeight());
        }

        ViewGroup.LayoutParams lp = this.activity.spaceView.getLayoutParams();
        lp.height = ((int)((lp.height + offsetY)));
        if(lp.height < 0) {
            lp.height = 0;
        }

        this.activity.spaceView.setLayoutParams(lp);
        Logger2.debug("view_spance：height_pre = " + (this.activity.spaceView.getHeight()));
        this.activity.handleSpaceHeightChanged(lp.height);
    }

    @Override
    public void onPullStop(float deltaY, float deltaX) {
    }

    @Override
    public void onPullRelease(float deltaY, float deltaX) {
        // Compares the measured height, not the layout params just set, with the dimension
        // converted to pixels.
        if(((float)this.activity.spaceView.getHeight())>this.activity.getResources().getDimension(R.dimen.maign_maign_100dp)) {
            this.activity.playExitAnimation();
        }

    }
}
