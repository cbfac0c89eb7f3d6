/*
 * Takes every field a progression row shows: favourite state, key, genre, mood, tempo text,
 * chords, description, playing state and colours.
 */
package contract;

/**
 * One row of the progression list. Colours, icons and backgrounds are resource ids.
 */
public interface ProgressionItemView {
    void setFavorite(boolean favorite);

    void setFavoriteIconVisible(boolean visible);

    void setFavKey(String key);

    /**
     * The genre's icon resource id and its label are set in one call.
     */
    void setGenre(int iconRes, String genre);

    void setMood(String mood);

    void setBpmText(String text);

    void setChordNames(String chordNames);

    void setDescription(String description);

    void setPlaying(boolean playing);

    void setSelectableBackground(int drawableRes);

    void setPrimaryTextColor(int colorRes);

    void setSecondaryTextColor(int colorRes);
}
