/*
 * Interpolates two float arrays element by element so an Android animator can animate several
 * float values together through TypeEvaluator.
 */
package com.bralefen.sdk.liveinteract.gift.animation.evaluator;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    private float[] result;

    public float[] interpolate(float a, float[] current, float[] next) {
        float[] result = this.result;
        if (result == null) {
            result = new float[current.length];
        }
        for (int i = 0; i < result.length; i++) {
            float at = current[i];
            // Each element moves the given fraction of the way from current toward next. For
            // example, a of 0.25 with current 2 and next 6 gives 2 + 4 × 0.25 = 3.
            result[i] = at + (next[i] - at) * a;
        }
        return result;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        return interpolate(fraction, startValue, endValue);
    }
}
