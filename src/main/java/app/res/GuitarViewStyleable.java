/*
 * Constants only, both taken from the generated R class; the private constructor keeps the class
 * from being instantiated.
 */
package app.res;

import com.privedor.chordprogressionmaster.R;

/**
 * GuitarView's styleable attributes, declared in res/values/attrs.xml. ATTRS is the attribute set
 * to obtain, DISPLAY_MODE the index of displayMode (chord 0, scale 1) in it.
 */
public final class GuitarViewStyleable {
    public static final int[] ATTRS = R.styleable.GuitarView;
    public static final int DISPLAY_MODE = R.styleable.GuitarView_displayMode;

    private GuitarViewStyleable() {
    }
}
