/*
 * Shared time interpolators and linear interpolation helpers for float and int values.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class MotionUtils {
    public static final TimeInterpolator DECELERATE_INTERPOLATOR;
    public static final TimeInterpolator FAST_OUT_LINEAR_IN_INTERPOLATOR;
    public static final TimeInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR;
    public static final TimeInterpolator LINEAR_INTERPOLATOR;
    public static final TimeInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR;

    static {
        LINEAR_INTERPOLATOR = new LinearInterpolator();
        FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
        FAST_OUT_LINEAR_IN_INTERPOLATOR = new FastOutLinearInInterpolator();
        LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();
        DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    }

    /**
     * For example, lerp(10, 20, 0.25) = 10 + 0.25 * 10 = 12.5; a fraction outside 0..1
     * extrapolates past the endpoints.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return startValue + fraction * (endValue - startValue);
    }

    /**
     * Maps only the window fromStart..toEnd onto 0..1, so lerpInRange(0, 100, 0.2, 0.6, 0.4) gives
     * (0.4 - 0.2) / 0.4 = 0.5, which is 50; when fromStart equals toEnd, the two early returns
     * avoid dividing by zero.
     */
    public static float lerpInRange(float startValue, float endValue, float fromStart, float toEnd, float fraction) {
        if (fraction <= fromStart) {
            return startValue;
        }
        if (fraction >= toEnd) {
            return endValue;
        }
        return lerp(startValue, endValue, (fraction - fromStart) / (toEnd - fromStart));
    }

    /**
     * Only the difference is rounded, so lerpInt(0, 10, 0.25) gives Math.round(2.5) = 3.
     */
    public static int lerpInt(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
