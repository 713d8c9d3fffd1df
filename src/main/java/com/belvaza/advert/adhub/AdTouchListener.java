/*
 * Records where a touch went down and came up on the ad view into the adapter's coordinate fields,
 * both view-relative and screen-absolute. It returns false, so the event is not consumed and
 * normal click handling still runs.
 */
package com.belvaza.advert.adhub;

import android.view.MotionEvent;
import android.view.View;

class AdTouchListener implements View.OnTouchListener {
    final AdHubAdapter adapter;

    AdTouchListener(AdHubAdapter adHubAdapter) {
        this.adapter = adHubAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP. Move and cancel events change
            // nothing, so the last stored values stay.
            case 0:
                this.adapter.downX = event.getX();
                this.adapter.downY = event.getY();
                this.adapter.downRawX = event.getRawX();
                this.adapter.downRawY = event.getRawY();
                break;
            case 1:
                this.adapter.upX = event.getX();
                this.adapter.upY = event.getY();
                this.adapter.upRawX = event.getRawX();
                this.adapter.upRawY = event.getRawY();
                break;
        }
        return false;
    }
}
