/*
 * A single callback that builds a View from a tag name, context and attributes, given a parent
 * that may be null.
 */
package inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface ViewFactory {
    View onCreateView(View parent, String name, Context context, AttributeSet attrs);
}
