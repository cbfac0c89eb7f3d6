package app.scroll;

import android.view.View;

/**
 * Tells whether a scrollable view has reached either end of its content.
 */
public interface ScrollTarget {
    /**
     * @return true if the underlying view cannot scroll any further towards its end
     */
    boolean isAtEnd();

    /**
     * @return true if the underlying view cannot scroll any further towards its start
     */
    boolean isAtStart();

    /**
     * Returns the view whose scroll position isAtEnd and isAtStart report on.
     */
    View getView();
}
