/*
 * Exposes one fixed integer constant, named as an icon resource reference.
 */
package app.res.drawable;

public final class DrawableRes {

  public static final int iconRes = 2131230876;
}
