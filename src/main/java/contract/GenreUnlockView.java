/*
 * Takes a message and an icon resource id through MainListener.bindGenreUnlock.
 */
package contract;

/**
 * The extra last row of a genre that is not owned yet.
 */
public interface GenreUnlockView {
    void setMessage(CharSequence message);

    void setIconRes(int iconRes);
}
