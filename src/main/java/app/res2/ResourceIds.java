/*
 * Three attribute resource ids kept as int constants, whose names give the same values in
 * hexadecimal.
 */
package app.res2;

/**
 * Attribute resource ids.
 */
public final class ResourceIds {
    public static final int ATTR_7F040335 = 2130969397;
    public static final int ATTR_7F040258 = 2130969176;
    public static final int ATTR_7F04002F = 2130968623;
}
