/*
 * Builds one AnimatorSet that animates a shape's width across its whole span, while height and
 * radius go out and back in two halves. setValues rebuilds the set only when an input differs from
 * the stored one. setProgress scrubs the children to a fraction of the span instead of letting the
 * set play. Each animator update writes one dimension into the shared shape and passes the whole
 * shape to b.a, so the three dimensions build up in one instance.
 */
package com.rd.animation.type;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class DropAnimation extends a_2 {
    private int widthStart;
    private int widthEnd;
    private int heightStart;
    private int heightEnd;
    private int radius;

    private com.rd.animation.b.a.b_2 shape;

    public DropAnimation(com.rd.animation.a.b_2.a_2 listener) {
        super(listener);
        // One shape instance is reused for every frame; each update changes only one of its
        // values.
        this.shape = new com.rd.animation.b.a.b_2();
    }

    public DropAnimation setValues(int widthStart, int widthEnd, int heightStart, int heightEnd,
                             int radius) {

        // The int fields start at 0, so a first call with all five values 0 builds no set.
        if (hasChanged(widthStart, widthEnd, heightStart, heightEnd, radius)) {
            c_3 = createAnimatorSet();

            this.widthStart = widthStart;
            this.widthEnd = widthEnd;
            this.heightStart = heightStart;
            this.heightEnd = heightEnd;
            this.radius = radius;

            // The radius dips to two thirds and truncates: radius 30 gives 20, and radius 10 gives
            // 6.
            int mid = (int) (radius / 1.5);

            // The width animator runs for a; the height and radius animators each run for a / 2,
            // for example 175 when a is 350.
            long duration = a / 2;
            ValueAnimator widthAnimation = createAnimator(widthStart, widthEnd, a, AnimationType.Width);
            ValueAnimator heightAnimation = createAnimator(heightStart, heightEnd, duration, AnimationType.Height);
            ValueAnimator radiusAnimation = createAnimator(radius, mid, duration, AnimationType.Radius);
            ValueAnimator heightRevertAnimation = createAnimator(heightEnd, heightStart, duration, AnimationType.Height);
            ValueAnimator radiusRevertAnimation = createAnimator(mid, radius, duration, AnimationType.Radius);

            AnimatorSet animatorSet = (AnimatorSet) c_3;
            // Height, radius and width start together. Both reverts are chained after the height
            // anchor, so they fill the second half while width keeps running.
            animatorSet.play(heightAnimation).with(radiusAnimation).with(widthAnimation)
                    .before(heightRevertAnimation).before(radiusRevertAnimation);
        }

        return this;
    }


    public DropAnimation setProgress(float progress) {
        if (c_3 == null) {
            return this;
        }

        // For example, with a at 400, progress 0.75 gives a play time of 300.
        long playTime = (long)(progress * a);

        AnimatorSet animatorSet = (AnimatorSet) c_3;

        boolean containsFirst = false;
        for (Animator animator : animatorSet.getChildAnimations()) {
            ValueAnimator anim = (ValueAnimator) animator;
            long duration = anim.getDuration();

            long currentPlayTime = playTime;
            // A child met after one whose duration is at least a is shifted back by its own
            // duration. With a at 400 and a play time of 300, an earlier half-length child is
            // clamped to 200, the full-length one gets 300, and a later half-length one gets 100.
            if (containsFirst) {
                currentPlayTime = playTime - duration;
            }

            // Negative means that child has not started at this progress; at 0.25 a later child
            // gets 100 - 200 and is skipped, so it keeps its value.
            if (currentPlayTime < 0) {
                continue;
            }

            if (currentPlayTime >= duration) {
                currentPlayTime = duration;
            }

            // Only children that have values are seeked.
            if (anim.getValues() != null && anim.getValues().length > 0) {
                anim.setCurrentPlayTime(currentPlayTime);
            }

            // Once set, this stays true for the rest of the loop.
            if (!containsFirst) {
                containsFirst = duration >= a;
            }
        }

        return this;
    }

    @Override
    public a_2 a(float progress) {
        return setProgress(progress);
    }

    @Override
    public Animator a() {
        return createAnimatorSet();
    }

    @Override
    public a_2 a(long duration) {
        return setDuration(duration);
    }

    public DropAnimation setDuration(long duration) {
        // Delegates to the superclass and returns this so calls can be chained.
        super.a(duration);
        return this;
    }

    public AnimatorSet createAnimatorSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The set gets its own interpolator, and each child also sets one in createAnimator.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    private boolean hasChanged(int widthStart, int widthEnd, int heightStart, int heightEnd,
                               int radius) {

        if (this.widthStart != widthStart) {
            return true;
        }
        if (this.widthEnd != widthEnd) {
            return true;
        }
        if (this.heightStart != heightStart) {
            return true;
        }
        if (this.heightEnd != heightEnd) {
            return true;
        }
        // Compares against the stored fields, which are updated only when this returns true.
        return this.radius != radius;
    }

    private ValueAnimator createAnimator(int startValue, int endValue, long duration,
                                        final AnimationType type) {

        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAnimatedValue(animation, type);
            }
        });

        return animator;
    }

    private void applyAnimatedValue(ValueAnimator animation, AnimationType type) {
        // ofInt produces Integer values, so the cast unboxes safely.
        int value = (int) animation.getAnimatedValue();

        switch (type) {
            case Width:
                shape.a(value);
                break;
            case Height:
                shape.b(value);
                break;
            case Radius:
                shape.c(value);
                break;
        }

        // The shape is passed on only when b is set; otherwise the update only changes the shape.
        if (b != null) {
            b.a(shape);
        }
    }

    private enum AnimationType {
        Width,
        Height,
        Radius
    }
}
