/*
 * Animates the alpha of all children of a ViewGroup as one property, storing the last value in a
 * view tag so get can return it.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

public class ChildrenAlphaProperty
        extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public Float get(ViewGroup viewGroup) {
        // A group that was never set reads as fully opaque, 1.0.
        Float tag = (Float) viewGroup.getTag(com.google.android.material.R.id.mtrl_internal_children_alpha_tag);
        if (tag != null) {
            return tag;
        }
        return Float.valueOf(1.0f);
    }

    @Override
    public void set(ViewGroup viewGroup, Float value) {
        float alpha = value.floatValue();
        // The tag holds the last value set; children added afterwards are not updated until the
        // next set.
        viewGroup.setTag(com.google.android.material.R.id.mtrl_internal_children_alpha_tag, Float.valueOf(alpha));
        int childCount = viewGroup.getChildCount();
        int i = 0;
        while (i < childCount) {
            viewGroup.getChildAt(i).setAlpha(alpha);
            ++i;
        }
    }
}
