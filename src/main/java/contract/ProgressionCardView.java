/*
 * Takes one card's subtitle, its chord names as a single string and its colours, and is handed to
 * MainListener.bindProgressionCard.
 */
package contract;

/**
 * A card that shows one progression's chords in its key. Colours and backgrounds are resource
 * ids.
 */
public interface ProgressionCardView {
    void setSubtitle(String subtitle);

    void setChordNames(String chordNames);

    void setSelectableBackground(int drawableRes);

    void setPrimaryTextColor(int colorRes);

    void setSecondaryTextColor(int colorRes);
}
