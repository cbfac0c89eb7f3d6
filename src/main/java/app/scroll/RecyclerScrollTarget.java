/*
 * Reports the scroll edges of a RecyclerView. The constructor picks, once, a horizontal or
 * vertical checker from the layout manager's orientation. The checkers call canScrollHorizontally
 * or canScrollVertically with 1 for the end and -1 for the start. A locked flag makes both edge
 * queries report false.
 */
package app.scroll;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A convenient wrapper around support, recycler, and stagger layout managers.
 */
public class RecyclerScrollTarget implements ScrollTarget {
    protected final RecyclerView recyclerView;
    protected final ScrollChecker scrollChecker;
    /**
     * Only subclasses can change this; while it is true, neither edge is reported, whatever the
     * actual position.
     */
    protected boolean scrollLocked = false;

    public RecyclerScrollTarget(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        // The layout manager must already be set; a null one matches neither check below and makes
        // the constructor throw.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // we'll handle orientation at layout manager level to support staggered layouts as well
        final boolean isStandardLinear = layoutManager instanceof LinearLayoutManager;
        // LinearLayoutManager and its subclasses, such as GridLayoutManager, pass the first check.
        // Any other manager apart from StaggeredGridLayoutManager is rejected.
        if (!isStandardLinear && !(layoutManager instanceof StaggeredGridLayoutManager)) {
            throw new IllegalArgumentException( "Recycler views with custom layout managers are not supported by this adapter out of the box."
                                                + "Try implementing and providing an explicit 'impl' parameter to the other c'tors, or otherwise create a custom adapter subclass of your own." );
        }

        // adjust layout according to orientation
        final int orientation = isStandardLinear
                                ? ( (LinearLayoutManager) layoutManager ).getOrientation()
                                : ( (StaggeredGridLayoutManager) layoutManager ).getOrientation();
        // Orientation is read only here, so a later orientation change on the layout manager keeps
        // the old checker.
        scrollChecker = orientation == LinearLayoutManager.HORIZONTAL ? new HorizontalChecker() : new VerticalChecker();
    }

    @Override
    public boolean isAtEnd() {
        return !scrollLocked && scrollChecker.isAtEnd();
    }

    @Override
    public boolean isAtStart() {
        return !scrollLocked && scrollChecker.isAtStart();
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    protected interface ScrollChecker {
        boolean isAtEnd();

        boolean isAtStart();
    }

    protected class VerticalChecker implements ScrollChecker {
        @Override
        public boolean isAtEnd() {
            return !recyclerView.canScrollVertically( 1 );
        }

        @Override
        public boolean isAtStart() {
            return !recyclerView.canScrollVertically( -1 );
        }
    }

    protected class HorizontalChecker implements ScrollChecker {
        @Override
        public boolean isAtEnd() {
            return !recyclerView.canScrollHorizontally( 1 );
        }

        @Override
        public boolean isAtStart() {
            return !recyclerView.canScrollHorizontally( -1 );
        }
    }
}
