/*
 * Holds the five inputs of one view-inflation request: tag name, context, optional attributes,
 * optional parent and a fallback factory. It is immutable with getters only, and its equals,
 * hashCode and toString all cover every field. A second constructor can null out attrs and parent
 * from a mask before delegating to the main one.
 */
package inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import g7.i_2;

public final class InflateRequest {
    public static final Companion Companion = new Companion(null);

    private final AttributeSet attrs;
    private final Context context;
    private final ViewFactory fallbackViewCreator;
    private final String name;
    private final View parent;

    /**
     * Stores the arguments unchanged; name, context and fallbackViewCreator are passed through
     * i_2.g first, while attrs and parent are not.
     */
    public InflateRequest(String name, Context context, AttributeSet attrs, View parent, ViewFactory fallbackViewCreator) {
        i_2.g(name, "name");
        i_2.g(context, "context");
        i_2.g(fallbackViewCreator, "fallbackViewCreator");
        this.name = name;
        this.context = context;
        this.attrs = attrs;
        this.parent = parent;
        this.fallbackViewCreator = fallbackViewCreator;
    }

    /**
     * Bit 4 of mask replaces attrs with null and bit 8 replaces parent with null; marker is not used.
     */
    public InflateRequest(String name, Context context, AttributeSet attrs, View parent, ViewFactory fallbackViewCreator, int mask, g7.e_2 marker) {
        // The mask is tested bit by bit, so 12 drops both attrs and parent, 4 drops only attrs and
        // 0 keeps both.
        this(name, context, (mask & 4) != 0 ? null : attrs, (mask & 8) != 0 ? null : parent, fallbackViewCreator);
    }

    /**
     * Has only constructors and no members, so the static Companion instance carries no behaviour.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(g7.e_2 marker) {
            this();
        }
    }

    public final AttributeSet getAttrs() {
        return this.attrs;
    }

    public final Context getContext() {
        return this.context;
    }

    public final ViewFactory getFallbackViewCreator() {
        return this.fallbackViewCreator;
    }

    public final String getName() {
        return this.name;
    }

    public final View getParent() {
        return this.parent;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InflateRequest)) {
            return false;
        }
        InflateRequest inflateRequest = (InflateRequest) obj;
        // All five fields are compared through i_2.a, the same fields hashCode folds, so equal
        // requests produce equal hashes.
        return i_2.a(this.name, inflateRequest.name) && i_2.a(this.context, inflateRequest.context) && i_2.a(this.attrs, inflateRequest.attrs) && i_2.a(this.parent, inflateRequest.parent) && i_2.a(this.fallbackViewCreator, inflateRequest.fallbackViewCreator);
    }

    @Override
    public int hashCode() {
        String str = this.name;
        // Each field's hash is added and the running total multiplied by 31, a null field adding
        // 0; name hashing to 5 with every other field null gives 5·31⁴.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Context context = this.context;
        int hashCode2 = (hashCode + (context != null ? context.hashCode() : 0)) * 31;
        AttributeSet attributeSet = this.attrs;
        int hashCode3 = (hashCode2 + (attributeSet != null ? attributeSet.hashCode() : 0)) * 31;
        View view = this.parent;
        int hashCode4 = (hashCode3 + (view != null ? view.hashCode() : 0)) * 31;
        ViewFactory viewFactory = this.fallbackViewCreator;
        return hashCode4 + (viewFactory != null ? viewFactory.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "InflateRequest(name=" + this.name + ", context=" + this.context + ", attrs=" + this.attrs + ", parent=" + this.parent + ", fallbackViewCreator=" + this.fallbackViewCreator + ")";
    }
}
