/*
 * Declares the presenter for the screen. It takes chord names and selection, button clicks,
 * lifecycle calls and key, mode and scale settings. It sends display state out through the
 * listener passed with some calls, which is one of OptionsListener, LayoutListener, TextListener
 * or SelectionListener.
 */
package app.ui.listener;

import dialog.InstrumentPickerDialog;

import java.util.List;

public interface Presenter {
    void setChordNames(List<String> chordNames);
    void setChordRange(int count, int half);
    void selectChord(int chord);

    /**
     * Takes flat as an int, and showOptions and hideOptions take a mode in the same position.
     */
    void updateOptions(int flat, OptionsListener listener);
    void showOptions(int mode, OptionsListener listener);
    void hideOptions(int mode, OptionsListener listener);
    void toggle();

    void onPlayClicked();
    void onStopClicked();
    void onNextClicked();
    void onPreviousClicked();
    void onResetClicked();
    void onClearClicked();
    void onUndoClicked();
    void onRedoClicked();
    void onSaveClicked();
    void onShareClicked();
    void onSettingsClicked();
    void onHelpClicked();

    void setLayout(int mode, LayoutListener listener);
    void updateLayout(int mode, LayoutListener listener);

    void setText(int text, TextListener listener);
    void setName(String name);
    void setTempo(int tempo);
    void setVolume(int volume);
    void setInstrument(InstrumentPickerDialog.Instrument instrument);

    void onResume();
    void onPause();
    void onDestroy();
    void finish();

    void attach();
    void detach();

    void start();
    boolean isPlaying();
    void reset();
    void clearAll();
    void refresh();

    void showChordPicker();
    void showScalePicker();
    void showModePicker();
    void showSettings();
    void showLibrary();
    void showHelp();
    void dismiss();

    void setSelection(int chord, SelectionListener listener);
    void setKey(int key);
    /**
     * The parameter is named flat, while getMode returns the value as a plain int.
     */
    void setMode(int flat);
    void setScaleIndex(int index);

    String getKeyName();
    int getMode();
    int getScaleIndex();
    /**
     * Takes an int index and returns an int.
     */
    int mapIndex(int index);
}
