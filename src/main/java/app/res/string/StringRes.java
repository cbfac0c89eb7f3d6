/*
 * Exposes one fixed integer constant, named as a string resource reference.
 */
package app.res.string;

public final class StringRes {

  public static final int stringId = 2132018305;
}
