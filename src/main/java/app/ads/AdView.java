/*
 * Hosts a single ad view as its first child, centering it during layout and sizing itself from
 * that child. When there is no visible child, it sizes itself from the ad size instead. Every ad
 * property is read from and written to the wrapped delegate, and the view keeps none of them
 * itself.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adsdk.AdListener;
import adsdk.AdSize;

import com.google.android.gms.internal.ads.bg2;
import com.google.android.gms.internal.ads.gn;

public final class AdView extends ViewGroup {
    /**
     * Receives every property get and set made through the public accessors below.
     */
    private bg2 delegate;

    protected AdView(Context context, bg2 delegate) {
        super(context);
        this.delegate = delegate;
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the first child is placed; any further children are left where they are.
        View view = this.getChildAt(0);
        // A gone child takes no space and keeps its old position.
        if (view != null && view.getVisibility() != View.GONE) {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // center the child inside this view
            int childLeft = (right - left - width) / 2;
            int childTop = (bottom - top - height) / 2;
            view.layout(childLeft, childTop, width + childLeft, height + childTop);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height;
        View view = this.getChildAt(0);
        if (view != null && view.getVisibility() != View.GONE) {
            this.measureChild(view, widthMeasureSpec, heightMeasureSpec);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        } else {
            // With no visible child, the ad size supplies the dimensions; a NullPointerException
            // from getAdSize is logged and treated as having no size.
            AdSize adSize = null;
            try {
                adSize = this.getAdSize();
            } catch (NullPointerException nullPointerException) {
                gn.c("Unable to retrieve ad size.", nullPointerException);
            }
            if (adSize != null) {
                Context context = this.getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            } else {
                // Width is still 0 here, so without an ad size the view asks only for its
                // suggested minimum.
                height = 0;
            }
        }
        int measuredWidth = Math.max(width, this.getSuggestedMinimumWidth());
        int measuredHeight = Math.max(height, this.getSuggestedMinimumHeight());
        // resolveSize keeps the requested size within the parent's measure spec, so an AT_MOST or
        // EXACTLY limit wins over the ad's own size.
        this.setMeasuredDimension(View.resolveSize(measuredWidth, widthMeasureSpec), View.resolveSize(measuredHeight, heightMeasureSpec));
    }

    public final AdListener getAdListener() {
        return delegate.b();
    }

    public final AdSize getAdSize() {
        return delegate.c();
    }

    public final String getAdUnitId() {
        return delegate.e();
    }

    public final void setAdListener(AdListener listener) {
        delegate.m(listener);
    }

    public final void setAdSize(AdSize adSize) {
        delegate.n(adSize);
    }

    public final void setAdUnitId(String adUnitId) {
        delegate.o(adUnitId);
    }
}
