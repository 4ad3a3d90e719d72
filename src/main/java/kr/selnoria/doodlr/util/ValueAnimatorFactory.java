/*
 * Builds endlessly repeating two-second animators that blend between two ARGB colors and report
 * each frame to the caller's listener; neither method starts its animator, so the caller must call
 * start().
 */
package kr.selnoria.doodlr.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

public class ValueAnimatorFactory {

    private int startColor;
    private int endColor;

    public ValueAnimatorFactory(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public ValueAnimator startGradient(ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator valueAnimator = new ValueAnimator();
        // The four values are evenly spaced in time: start to end over the first third, back to
        // start by two thirds, then a hold.
        valueAnimator.setIntValues(startColor, endColor, startColor, startColor);
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(listener);

        return valueAnimator;
    }

    public ValueAnimator endGradient(ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator valueAnimator = new ValueAnimator();
        // Holds the start color for the first third, reaches the end color at two thirds, then
        // returns to start.
        valueAnimator.setIntValues(startColor, startColor, endColor, startColor);
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(listener);

        return valueAnimator;
    }
}
