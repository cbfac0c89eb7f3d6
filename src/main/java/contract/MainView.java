/*
 * Lists everything the presenter can ask of the main screen. This covers resource lookups, posting
 * work as a ViewAction, range updates for the chord and progression lists, and theme colours. It
 * also covers which screen parts are visible, the progression and tempo display, guitar and piano
 * diagrams, and dialogs and other screens. The presenter therefore works only through strings,
 * resource ids and the point lists of the instrument views.
 */
package contract;

import com.norsaren.guitarview.GuitarView;
import com.norsaren.pianoview.PianoView;

import java.util.List;

import dialog.InstrumentPickerDialog.Instrument;

/**
 * The main screen as MainPresenter drives it. Every colour argument is a colour resource id.
 */
public interface MainView {
    // resources
    String getString(int resId);

    /**
     * The args fill the format placeholders of the string resource.
     */
    String getFormattedString(int resId, Object... args);

    String[] getStringArray(int resId);

    /**
     * Turns an HTML string into styled text that a text view can show.
     */
    CharSequence toSpannableText(String html);

    /**
     * Returns one list of integers per voicing of the named chord, and an empty outer list would
     * mean no voicing.
     */
    List<List<Integer>> getVoicings(String chordName);

    void post(ViewAction action);

    // lists
    void notifyChordRangeChanged(int start, int count);

    void notifyChordRangeInserted(int start, int count);

    void notifyChordRangeRemoved(int start, int count);

    void notifyProgressionRangeChanged(int start, int count);

    void notifyProgressionRangeInserted(int start, int count);

    void notifyProgressionRangeRemoved(int start, int count);

    /**
     * Redraws the whole progression list, where the range methods touch only part of it.
     */
    void refreshProgressions();

    void refreshPurchases();

    void refreshViews();

    // theme
    void setStatusBarDark(boolean dark);

    void setNavBarDark(boolean dark);

    void setDrawerTextColor(int colorRes);

    void setDrawerBackgroundColor(int colorRes);

    void setDrawerHeaderColor(int colorRes);

    void setStatusBarColor(int colorRes);

    void setToolbarColor(int colorRes);

    void setToolbarIconColor(int colorRes);

    void setAppBarColor(int colorRes);

    void setPageBackgroundColor(int colorRes);

    void setCardColor(int colorRes);

    void setChordChartCardColor(int colorRes);

    void setDialogBackgroundColor(int colorRes);

    void setDialogTextColor(int colorRes);

    void setPopupBackgroundColor(int colorRes);

    void setPopupTextColor(int colorRes);

    void setSheetBackgroundColor(int colorRes);

    void setTopPanelTextColor(int colorRes);

    void setTopPanelIconColor(int colorRes);

    void setPrimaryTextColor(int colorRes);

    // screen parts
    boolean isDrawerOpen();

    void setDrawerOpen(boolean open);

    void setTopBarVisible(boolean visible);

    void setBottomBarVisible(boolean visible);

    void setTopPanelVisible(boolean visible);

    void setPlaybackControlsVisible(boolean visible);

    void setTempoVisible(boolean visible);

    void setPageScrollEnabled(boolean enabled);

    void closeOverlay();

    void dismissAll();

    // list and progression
    void setGenreMood(String genre, String mood);

    void setKey(String key);

    /**
     * Takes the key as an index, where setKey takes its display text.
     */
    void setKeyIndex(int key);

    void setProgressionTitle(String mood, String genre);

    void setFavorite(boolean favorite);

    void setArpeggio(int position);

    void setTempoText(String text);

    void setTempoSlider(int bpm);

    void setPlaying(boolean playing);

    void setChordName(String name);

    void setChordLabel(String label);

    void setScaleTitle(String title);

    // instruments
    void setInstrument(Instrument instrument);

    void setGuitarVisible(boolean visible);

    void setPianoVisible(boolean visible);

    void setLeftHanded(boolean leftHanded);

    void setGuitarMirror(float mirror);

    /**
     * The index picks which chart gets the points, and setGuitarChartVisible uses the same index.
     */
    void setGuitarPositions(int index, List<GuitarView.GuitarPoint> points);

    void setGuitarChartVisible(int index, boolean visible);

    /**
     * Scale points go to their own setters, apart from the chord positions.
     */
    void setGuitarScale(List<GuitarView.GuitarPoint> points);

    void setPianoKeys(List<PianoView.PianoPoint> keys);

    void setPianoScale(List<PianoView.PianoPoint> keys);

    // dialogs and other screens
    void setDialogButtonText(String text);

    void setDialogVisible(boolean visible);

    void setPromoText(String text);

    void setNotificationsEnabled(boolean enabled);

    void showTempoPicker();

    void showExitPrompt();

    void showRateDialog();

    void showRatingHint();

    void showUpgradeHint();

    void showPromotion();

    void showPromotionDialog();

    void showMidiVideo();

    void showSettings();

    void shareProgression();

    void openUrl(String url);

    /**
     * The product id names what is being bought.
     */
    void startPurchase(String productId);
}
