/*
 * Helpers for writing equals, hashCode and toString: null-tolerant equality, a combined hash of
 * several values, and a builder that renders the object's simple class name followed by name=value
 * pairs, such as Point{x=1, y=2}.
 */
package gms.signin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CommonObjects {

    public static final class ToStringHelper {

        private final List<String> args;
        private final Object reference;

        /**
         * The reference must be non-null because toString calls getClass on it.
         */
        private ToStringHelper(Object object) {
            this.reference = Preconditions.checkNotNull(object);
            this.args = new ArrayList<String>();
        }

        public final ToStringHelper addField(String name, Object value) {
            Preconditions.checkNotNull(name);
            // String.valueOf renders a null value as the text null instead of failing.
            String valueText = String.valueOf(value);
            this.args.add(new StringBuilder(name.length() + 1 + valueText.length()).append(name).append("=").append(valueText).toString());
            return this;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder(100).append(this.reference.getClass().getSimpleName()).append('{');
            int size = this.args.size();
            int i = 0;
            while (i < size) {
                builder.append(this.args.get(i));
                // The separator goes only between entries, so one field gives Point{x=1} and no
                // fields give Point{}.
                if (i < size - 1) {
                    builder.append(", ");
                }
                i++;
            }
            return builder.append('}').toString();
        }
    }

    public static boolean equal(Object a, Object b) {
        // The identity check comes first, so two nulls are equal; a null a with a non-null b is
        // unequal without calling equals.
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... args) {
        // Arrays.hashCode over the varargs, so argument order changes the result, and a call with
        // no arguments returns 1.
        return Arrays.hashCode(args);
    }

    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self);
    }
}
