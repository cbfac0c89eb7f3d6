/*
 * Reports the scroll edges of a HorizontalScrollView through canScrollHorizontally. Direction 1
 * probes the end and -1 the start, and being unable to scroll that way means the edge is reached.
 */
package app.scroll;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A convenient wrapper around horizontal scroll views.
 */
public class HorizontalScrollTarget implements ScrollTarget {
    protected final HorizontalScrollView scrollView;

    public HorizontalScrollTarget(final HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean isAtEnd() {
        return !scrollView.canScrollHorizontally( 1 );
    }

    @Override
    public boolean isAtStart() {
        return !scrollView.canScrollHorizontally( -1 );
    }

    @Override
    public View getView() {
        return scrollView;
    }
}
