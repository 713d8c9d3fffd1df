package com.bralefen.sdk.liveinteract.gift.view;

import android.view.animation.Interpolator;

/**
 * A spring from 0 to 1: it swings about 1 once per period (a share of the run), each period keeping the
 * damping share of its swing; swings past 1 are scaled so that overshoot 1.5 leaves them as they are.
 */
class ElasticInterpolator implements Interpolator {
    private final float period;
    private final float overshoot;
    private final float damping;

    ElasticInterpolator(float period, float overshoot, float damping) {
        this.period = period;
        this.overshoot = overshoot;
        this.damping = damping;
    }

    @Override
    public float getInterpolation(float t) {
        double swing = Math.pow(damping, t / period) * Math.cos(2 * Math.PI * t / period) * (1 - t);
        return (float) (1 - (swing < 0 ? swing * (overshoot - 1) * 2 : swing));
    }
}
