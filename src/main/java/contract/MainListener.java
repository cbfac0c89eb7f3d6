/*
 * Declares the callbacks through which the main screen reports lifecycle, list, playback, theme,
 * purchase and dialog events to its presenter. It also declares the list queries the screen asks
 * of that presenter: item counts, item types and bind calls. Each bind call hands over one of the
 * row interfaces (ProgressionItemView, ProgressionCardView, GenreUnlockView or ChordItemView) for
 * the implementation to fill at a position.
 */
package contract;

import java.util.List;

import dialog.InstrumentPickerDialog.Instrument;

/**
 * What the main screen reports to its presenter, and the binding of its list rows.
 */
public interface MainListener {
    // lifecycle
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRefresh();

    void onLoadingStarted();

    void onLoadingFinished();

    // list
    void onScrolled(int dx, int dy);

    void onGenreSelected(int position);

    void onMoodSelected(int position);

    void onKeyChanged(int key);

    void onToggleMode();

    void onBack();

    void onRandomProgression();

    void onProgressionOpened(int position);

    /**
     * The row is passed in with the position, so the implementation can update that row in place.
     */
    void onProgressionSelected(int position, ProgressionItemView holder);

    void onItemFavoriteToggled(int position, ProgressionItemView holder);

    int getProgressionItemCount();

    /**
     * The value returned for a position says which of the three bind methods below applies to that
     * row.
     */
    int getProgressionItemType(int position);

    void bindProgressionItem(int position, ProgressionItemView holder);

    void bindProgressionCard(int position, ProgressionCardView card);

    void bindGenreUnlock(int position, GenreUnlockView holder);

    // opened progression
    int getChordCount();

    /**
     * Chord positions are separate from the progression list positions above.
     */
    void bindChord(int position, ChordItemView card);

    void onChordClicked(int position, ChordItemView card);

    void onDeferredChordSelect(int position);

    void onPlayPauseClicked();

    void onFavoriteToggled();

    void onShare();

    void showTempoDialog();

    void onTempoChanged(int bpm);

    void onArpeggioSelected(int position);

    /**
     * The screen asks the presenter for this instead of storing the answer itself.
     */
    boolean isArpeggioUnlocked();

    void onInstrumentChanged(Instrument value);

    void onMidiExportRequested();

    // screen
    void onThemeToggled();

    void onPrivacyPolicy();

    void onOpenSettings();

    void closeDrawer();

    void onCloseOverlay();

    void onHide();

    // purchases, promotions and dialogs
    void showNoAdsDialog();

    void showGenreUnlockDialog();

    void onPurchaseClicked();

    void onPurchaseUnlock();

    /**
     * Receives the restored purchases as a list of strings.
     */
    void onPurchasesRestored(List<String> purchases);

    void onPromotionShown();

    void onPromoRedeemed();

    void onPromoCleared();

    String getPromoCode();

    /**
     * The tag names the dialog whose action was taken.
     */
    void onDialogAction(String tag);

    void onDialogDismissed();
}
