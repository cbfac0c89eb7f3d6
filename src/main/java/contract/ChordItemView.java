/*
 * Takes the text, selection state and colours of one chord cell, and is handed to
 * MainListener.bindChord and onChordClicked.
 */
package contract;

/**
 * One chord of the opened progression. Colours are resource ids.
 */
public interface ChordItemView {
    void setName(String name);

    void setDescription(String description);

    void setSelected(boolean selected);

    void setBackgroundColor(int colorRes);

    void setPrimaryTextColor(int colorRes);

    void setSecondaryTextColor(int colorRes);
}
