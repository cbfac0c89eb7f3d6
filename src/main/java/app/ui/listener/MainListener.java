/*
 * Declares the calls a main screen takes from code driving it: chord selection and labels, titles
 * and colours, guitar and piano displays, playback settings, loading and progress states, and
 * messages. Six methods return data instead of only receiving it: getVoicings, formatChordName,
 * getNoteNames, getNoteName, hasSelection and formatString.
 */
package app.ui.listener;

import com.norsaren.guitarview.GuitarView;
import com.norsaren.pianoview.PianoView;

import dialog.InstrumentPickerDialog;

import java.util.List;

public interface MainListener {
    void clearChords();
    void setChordCount(int count);
    /**
     * Takes a mode together with the chord, whereas setChord takes only the chord.
     */
    void selectChord(int mode, int chord);
    void setChord(int chord);
    void setLabel(String label);
    void setRepeatCount(int repeat);
    void setPageIndex(int page);

    void setBarVisible(boolean visible);
    void setFretsVisible(boolean visible);
    void setShowLabels(boolean show);
    void setFlatMode(boolean flat);
    void setScrollTo(int position);

    void setIcon(int icon);
    void setTitle(String title);
    void setSubtitle(String subtitle);
    /**
     * Sets both texts in one call, in addition to the separate setTitle and setSubtitle.
     */
    void setTitleAndSubtitle(String title, String subtitle);
    void setTitleColor(int color);

    void setTextSizes(int titleSize, int subtitleSize);
    void setBackgroundColor(int color);

    /**
     * The set form takes an index along with the points, while the show form takes only the
     * points.
     */
    void setGuitarPoints(int index, List<GuitarView.GuitarPoint> points);
    void showGuitarPoints(List<GuitarView.GuitarPoint> points);
    /**
     * Gives a list of integer lists for a chord name, as the one lookup here that returns nested
     * data.
     */
    List<List<Integer>> getVoicings(String name);
    CharSequence formatChordName(String name);
    void setNotes(String notes);
    /**
     * Takes flat as an int, while setFlatMode takes it as a boolean.
     */
    String[] getNoteNames(int flat);

    void setPianoVisible(boolean visible);
    /**
     * As with the guitar, the piano has separate update and show calls that take the same point
     * list.
     */
    void updatePianoKeys(List<PianoView.PianoPoint> points);
    void showPianoKeys(List<PianoView.PianoPoint> points);
    String getNoteName(int note);
    void setAnimated(boolean animated);

    void setSelectedIndex(int position);
    void setItemSize(int width, int height);

    void setLoopEnabled(boolean loop);
    void setTempo(int tempo);
    void setVolume(int volume);
    void setKeyEnabled(int key, boolean enabled);

    void setVariant(int variant);
    void setEditable(boolean editable);
    void clearDisplay();
    void showError(String message);
    void showMessage(String message);
    void showEmptyState();
    void refresh();
    void notifyDataChanged();

    void setName(String name);
    void setDarkMode(boolean dark);
    void requestFocus();
    void setOctave(int octave);
    void setScale(float scale);
    void setLocked(boolean locked);

    void setVisible(boolean visible);
    void setAutoAdvance(boolean autoAdvance);
    void setLabels(String option1, String option2);
    void setChecked(boolean checked);
    void setStringCount(int count);
    void setCapo(int capo);
    void setTouchPosition(int x, int y);
    void setDisplayMode(int mode);
    void setBounds(int start, int end);
    void setFretRange(int start, int end);
    void setStrokeWidth(int width);

    void showLoading();
    void hideLoading();
    void showProgress();
    void hideProgress();

    void setSoundEnabled(boolean enabled);
    void setMode(int mode);
    void setHighlight(boolean enabled);
    void setMuted(boolean muted);
    void setTextColor(int color);
    /**
     * Overloads setTitle(String), so an int argument selects this version and a null literal
     * selects the String one.
     */
    void setTitle(int title);
    void setButtonTextColor(int color);
    boolean hasSelection();
    void clearSelection();
    void showInstrument(InstrumentPickerDialog.Instrument instrument);
    void resetDisplay();
    void setHint(String hint);
    void showChordList();
    void dismiss();
    void reload();
    void setDescription(String description);
    void setCallback(ViewCallback callback);
    /**
     * The trailing strings are passed as varargs, so the call may take none or several.
     */
    String formatString(int resId, String... args);
}
