/*
 * Fades or slides views through each view's ViewPropertyAnimator. The enabled state is toggled at
 * once, and visibility is toggled in an animation listener. Showing calls set the view VISIBLE
 * when the animation starts, and hiding calls set it INVISIBLE when it ends, so a hidden view
 * keeps its layout space. Fades and slides take 300 ms, except the fade out, which takes 200 ms.
 */
package app.anim;

import android.animation.Animator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimator {
    /**
     * Shared by every slide; fades set no interpolator of their own.
     */
    public static final DecelerateInterpolator DECELERATE = new DecelerateInterpolator();

    /**
     * Because alpha is an int, the target opacity is either fully clear (0) or opaque (1). The
     * visible flag picks whether the listener reveals the view at start or hides it at end.
     */
    private static void animateAlpha(View view, int alpha, int duration, boolean visible) {
        view.animate()
            .alpha( alpha )
            .setDuration( duration )
            .setListener( new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (visible) {
                        view.setVisibility( View.VISIBLE );
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!visible) {
                        view.setVisibility( View.INVISIBLE );
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            } );
    }

    private static void fadeAlpha(View view, int alpha, boolean visible) {
        animateAlpha( view, alpha, 300, visible );
    }

    /**
     * x is the final translationX, not an offset, so enableAndSlide(0, v) moves v back to its
     * laid-out position.
     */
    private static void animateTranslationX(View view, int x, int duration, boolean visible) {
        view.animate()
            .translationX( x )
            .setDuration( duration )
            .setInterpolator( DECELERATE )
            .setListener( new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (visible) {
                        view.setVisibility( View.VISIBLE );
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!visible) {
                        view.setVisibility( View.INVISIBLE );
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            } );
    }

    private static void slideX(View view, int x, boolean visible) {
        animateTranslationX( view, x, 300, visible );
    }

    public static void enableAndShow(View... views) {
        for (View view : views) {
            view.setEnabled( true );
            fadeAlpha( view, 1, true );
        }
    }

    /**
     * Disabling before the fade starts keeps the view from taking input during the 200 ms it is
     * still partly visible.
     */
    public static void disableAndHide(View... views) {
        for (View view : views) {
            view.setEnabled( false );
            animateAlpha( view, 0, 200, false );
        }
    }

    public static void enableAndSlide(int x, View... views) {
        for (View view : views) {
            view.setEnabled( true );
            slideX( view, x, true );
        }
    }

    public static void disableAndSlide(int x, View... views) {
        for (View view : views) {
            view.setEnabled( false );
            slideX( view, x, false );
        }
    }
}
