/*
 * Receives one option's display state, meaning its value, its texts, its enabled, visible and
 * checked flags, two colours and a size; Presenter's option methods take one.
 */
package app.ui.listener;

public interface OptionsListener {
    void setValue(String value);
    void setDescription(String description);
    void setOptionTitle(String title);
    void setOptionText(int option, String text);
    void setOptionLabel(String label);
    void setSummary(String summary);
    void setOptionEnabled(boolean enabled);
    void setOptionVisible(boolean visible);
    void setChecked(boolean isChecked);
    void setObjectColor(int color);
    void setCardColor(int color);
    void setOptionSize(int size);
}
