/*
 * Consumes a touch when any other-card swipe layout is the one returned by SwipeMenuLayout.d(),
 * calling f() on it. Otherwise the touch passes through, matching the check in
 * CardItemClickListener.
 */
package com.belvaza.ui.activity.ecard;

import android.view.MotionEvent;
import android.view.View;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

class CardTouchListener implements View.OnTouchListener {
    final ChooseEcardActivity activity;

    CardTouchListener(final ChooseEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (this.activity.otherCardAdapter != null) {
            this.activity.menuLayouts = this.activity.otherCardAdapter.getMenuLayouts();
            if (this.activity.menuLayouts != null && this.activity.menuLayouts.size() > 0) {
                for (int i = 0; i < this.activity.menuLayouts.size(); ++i) {
                    final SwipeMenuLayout swipeMenuLayout = this.activity.menuLayouts.get(i);
                    if (swipeMenuLayout == SwipeMenuLayout.d()) {
                        swipeMenuLayout.f();
                        // Returning true consumes the event, so the touched view does not run its
                        // own touch handling for it.
                        return true;
                    }
                }
            }
        }
        // Returning false lets the touch go on to the view's normal handling.
        return false;
    }
}
