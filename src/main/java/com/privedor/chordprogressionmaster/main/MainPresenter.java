/*
 * Drives the main screen of a chord-progression app. It holds the selected key, genre, mood,
 * instrument and theme, asks the ProgressionList store to rebuild its entries when they change,
 * and tells the MainView what to draw and which list rows changed. The screen has two modes, the
 * progression list and one open progression; openProgression and closeProgression switch between
 * them, and several handlers return early unless the list mode is active. Playback goes through
 * the DalreZo singleton with this presenter as listener, so onTick moves the chord selection and
 * onPlaybackFinished restarts the song while playing stays true. Key, genre and instrument are
 * read from AppPreferences in the constructor and written back in onPause.
 */
package com.privedor.chordprogressionmaster.main;

import com.privedor.chordprogressionmaster.R;
import com.norsaren.guitarview.GuitarView;
import com.norsaren.pianoview.PianoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import app.music.Genre;
import app.music.Mood;
import app.music.ProgressionList;
import dalrezo.DalreZo;
import chords.ChordFinder;
import app.chord.ChordVoicings;
import contract.ChordItemView;
import contract.GenreUnlockView;
import contract.MainListener;
import contract.MainView;
import contract.ProgressionCardView;
import contract.ProgressionItemView;
import contract.ViewAction;
import dialog.InstrumentPickerDialog.Instrument;
import prefs.AppPreferences;
import app.trait.Progression;
import app.trait.Rhythm;
import music.theory.Mode;
import music.theory.Note;
import music.theory.Scale;
import music.theory.ScaleChord;

/**
 * Receives both screen events through MainListener and playback callbacks through
 * DalreZo.PlaybackListener, and both kinds of callback read and change the same fields.
 */
public class MainPresenter implements MainListener, DalreZo.PlaybackListener {

    /**
     * ProgList is the scrolling list of progressions; Prog is one opened progression with its
     * chords, chart and playback controls. onScrolled, onMoodSelected and onGenreSelected act only
     * in ProgList.
     */
    enum ViewMode {
        ProgList,
        Prog
    }

    /**
     * Links a store product id to the genre it unlocks. owned starts false and is set only by
     * onPurchasesRestored, and the whole list is passed to ProgressionList.update together with
     * allInclusiveOwned.
     */
    public static class GenreProduct {
        public String productId;
        public boolean owned;
        public Genre genreType;

        public int unlockCost;

        public GenreProduct(String id, boolean owned, Genre genreType, int unlockCost) {
            this.productId = id;
            this.owned = owned;
            this.genreType = genreType;
            this.unlockCost = unlockCost;
        }
    }

    private MainView view;

    /**
     * Resource ids chosen by applyTheme and applied to each chord card and progression row as it
     * is bound. They stay 0 until onCreate calls applyTheme.
     */
    private int chordCardColor;
    private int primaryTextColor;
    private int secondaryTextColor;
    private int cardSelectableBackground;

    /**
     * Loaded from preferences, replaced by a fresh code on the 20th launch or on a promocode
     * dialog action, saved back only when redeemed, and cleared by onPromoCleared. A non-empty
     * value makes onPurchaseClicked buy the special-offer product.
     */
    private String promoCode;
    private List<GenreProduct> products = new ArrayList<>();

    private ProgressionList progressionStore;
    /**
     * The progression currently shown and played. It starts as an empty Progression, so
     * reloadProgression can read an old chord count before the first real load.
     */
    private Progression progressionSet;

    /**
     * Picks the index opened by onRandomProgression.
     */
    private Random random;

    private ViewMode mode = ViewMode.ProgList;

    /**
     * Ownership flags are only ever set to true, in onPurchasesRestored. The pending flags record
     * which offer the shared purchase dialog is showing; each method that opens the dialog clears
     * the other two, and when none is set onPurchaseUnlock buys the current genre.
     */
    private boolean allInclusiveOwned = false;
    private boolean noAdsOwned = false;
    private boolean arpeggiosOwned = false;
    private boolean noAdsPending = false;
    private boolean midiVideoPending = false;
    private boolean arpeggiosPending = false;

    private Instrument instrument;
    private int key;  // 0 => C; 1 => C#; 2 => D
    /**
     * Genre to go back to when back is pressed in list mode. onGenreSelected stores the old genre
     * here, and onToggleMode restores it and sets this to null. The constructor sets it equal to
     * genre, so the first back press in list mode regenerates the list instead of prompting to
     * exit.
     */
    private Genre previousGenre;
    private Genre genre;
    private Mood mood;
    /**
     * Index into progressionSet's chords of the highlighted chord. Playback starts from it, and
     * showCurrentChord resets it to 0 when it is out of range.
     */
    private int selectedChord = 0;
    /**
     * True while continuous playback is wanted; onPlaybackFinished restarts the song only while
     * this holds.
     */
    private boolean playing = false;

    private boolean darkTheme = true;

    /**
     * True between onLoadingStarted and onLoadingFinished. While it is set, toggle mode, back,
     * share, settings and promotion requests are ignored.
     */
    private boolean loading = false;

    /**
     * Scroll distance built up since the bars last changed: scrollUp sums positive dy and
     * scrollDown sums negative dy. Both reset once either passes the threshold in onScrolled.
     */
    private int scrollDown = 0;
    private int scrollUp = 0;

    // number of opened progressions; from the fourth on, every second opening
    // shows a hint to users without no-ads or premium
    private int progressionsOpened = 0;

    /**
     * Indexed by key (0 to 11) in showKey. A sharp and its flat share one label, e.g. key 3 shows
     * D#/Eb.
     */
    public static final String[] NOTE_NAMES = new String[]{
            "C",
            "C#/Db",
            "D",
            "D#/Eb",
            "E",
            "F",
            "F#/Gb",
            "G",
            "G#/Ab",
            "A",
            "A#/Bb",
            "B",
    };

    // Current progression
    private int currentProgression = 0;
    // Progression last played from the list
    private int listPosition = 0;

    /**
     * Restores the instrument, key and genre saved by onPause as enum ordinals, with defaults of
     * the first instrument, key 0 and genre ordinal 1. A stored ordinal outside the enum range
     * throws ArrayIndexOutOfBoundsException here. Mood always starts as all moods, and every genre
     * product starts unowned until purchases are restored.
     */
    MainPresenter(MainView view) {
        this.view = view;

        promoCode = AppPreferences.getString("KeyPromocode", "");

        progressionStore = new ProgressionList();
        progressionSet = new Progression();
        random = new Random();

        instrument = Instrument.values()[AppPreferences.getInt("CurrentInstrument", 0)];

        key = AppPreferences.getInt("CurrentKey", 0);

        previousGenre = genre = Genre.values()[AppPreferences.getInt("CurrentGenre", 1)];

        mood = Mood.AllMoods;

        // One product per paid genre. onPurchaseUnlock picks the entry whose genreType equals the
        // current genre, and genreUnlockIcon covers the same genres.
        products.add(new GenreProduct("genre_blues", false, Genre.Blues, 10));
        products.add(new GenreProduct("genre_edm", false, Genre.Edm, 10));
        products.add(new GenreProduct("genre_jazz", false, Genre.Jazz, 10));
        products.add(new GenreProduct("genre_pop", false, Genre.Pop, 10));
        products.add(new GenreProduct("genre_r_b", false, Genre.R_B, 10));
        products.add(new GenreProduct("genre_rock", false, Genre.Rock, 10));
    }

    /**
     * Matches on id and falls back to index 0 when no arpeggio matches. arpeggio must be non-null.
     */
    private int indexOfArpeggio(Rhythm arpeggio) {
        for (int i = 0; i < Rhythm.VALUES.length; i++) {
            if (arpeggio.id.equals(Rhythm.VALUES[i].id)) {
                return i;
            }
        }
        return 0;
    }

    private void onFirstLaunch() {
    }

    /**
     * Turns one fret voicing (one entry per string, -1 for a muted string) into chart points
     * labelled with the chord's note names. The pitch class is (open-string value + fret) mod 12,
     * e.g. 4 at fret 3 gives 7. Strings whose pitch is not in the chord are skipped. The voicing
     * needs at least as many entries as OPEN_STRINGS.
     */
    private List<GuitarView.GuitarPoint> buildGuitarPositions(List<Integer> fretVoicing, ScaleChord chord) {
        HashMap<Integer, String> noteMap = new HashMap<>();
        for (Note note : chord.getNotes()) {
            noteMap.put(note.getPitchClass(), note.getName());
        }
        // -1 marks a muted string. Mapping it here lets the containsKey test below keep muted
        // strings as "x" points instead of dropping them.
        noteMap.put(-1, "x");
        List<GuitarView.GuitarPoint> points = new ArrayList<>();
        for (int s = 0; s < ChordFinder.OPEN_STRINGS.size(); s++) {
            int pitch = (ChordFinder.OPEN_STRINGS.get(s) + fretVoicing.get(s)) % 12;
            if (fretVoicing.get(s) == -1) pitch = -1;
            if (!noteMap.containsKey(pitch)) continue;
            String name = noteMap.get(pitch);
            // Compares pitch classes, so every fretted copy of the chord's first note is marked as
            // the root in any octave.
            boolean rooted = pitch == chord.noteAt(0).getPitchClass();
            points.add(new GuitarView.GuitarPoint(s, fretVoicing.get(s), name, rooted));
        }
        return points;
    }

    /**
     * Uses the first scale_array entry for major and the second for every other mode.
     */
    private String scaleLabel(Scale scale) {
        String[] labels = view.getStringArray(R.array.scale_array);
        return scale.getMode() == Mode.MAJOR ? labels[0] : labels[1];
    }

    /**
     * The R_B case and any genre without its own case get the R&B icon.
     */
    private int genreUnlockIcon(Genre genre) {
        switch (genre) {
            case Blues:
                return R.drawable.ic_unlock_genre_blues;
            case Edm:
                return R.drawable.ic_unlock_genre_edm;
            case Jazz:
                return R.drawable.ic_unlock_genre_jazz;
            case Pop:
                return R.drawable.ic_unlock_genre_pop;
            case Rock:
                return R.drawable.ic_unlock_genre_rock;
            default:
                return R.drawable.ic_unlock_genre_r_b;
        }
    }

    /**
     * Reports how the chord rows changed so the view can animate them instead of redrawing. Going
     * from 4 to 6 chords marks rows 0 to 3 changed and inserts 2 at index 4; going from 6 to 4
     * marks rows 0 to 3 changed and removes 2 at index 4.
     */
    private void animateChordCountChange(int oldCount, int newCount) {
        // update rows that exist in both old and new lists
        view.notifyChordRangeChanged(0, Math.min(newCount, oldCount));

        // add or remove items for new size
        if (newCount > oldCount) {
            view.notifyChordRangeInserted(oldCount, newCount - oldCount);
        } else if (newCount < oldCount) {
            view.notifyChordRangeRemoved(newCount, oldCount - newCount);
        }
    }

    /**
     * Works like animateChordCountChange, applied to the progression list after
     * regenerateProgressions.
     */
    private void animateProgressionCountChange(int oldCount, int newCount) {
        // update rows that exist in both old and new lists
        view.notifyProgressionRangeChanged(0, Math.min(newCount, oldCount));

        // add or remove items for new size
        if (newCount > oldCount) {
            view.notifyProgressionRangeInserted(oldCount, newCount - oldCount);
        } else if (newCount < oldCount) {
            view.notifyProgressionRangeRemoved(newCount, oldCount - newCount);
        }
    }

    /**
     * Redraws only the old and new rows, and the early return skips notifications when the same
     * chord is picked again. It does not update the chord chart, so callers follow it with
     * showCurrentChord.
     */
    private void selectChord(int position) {
        if (position == this.selectedChord) {
            return;
        }
        int oldIndex = this.selectedChord;
        view.notifyChordRangeChanged(oldIndex, 1);
        this.selectedChord = position;
        view.notifyChordRangeChanged(position, 1);
    }

    /**
     * Clears playing so a later onPlaybackFinished does not restart the song, and resets the play
     * button.
     */
    private void stopPlayback() {
        DalreZo.getInstance().stopPlayback();
        playing = false;
        view.setPlaying(false);
    }

    /**
     * Switches to single-progression mode and fills that screen from the store entry at position.
     * Opening a different progression stops playback and resets the selection to the first chord;
     * reopening the same one keeps both. reloadProgression must run before showCurrentChord and
     * showScale, because both read progressionSet.
     */
    private void openProgression(int position) {

        if (currentProgression != position) {
            stopPlayback();
            selectedChord = 0;
        }
        currentProgression = position;
        mode = ViewMode.Prog;
        view.setPlaybackControlsVisible(true);
        view.setTopPanelVisible(true);
        view.setTempoVisible(true);
        view.setPageScrollEnabled(false);
        view.setBottomBarVisible(false);
        view.setTopBarVisible(true);

        view.setFavorite(progressionStore.isFavorite(currentProgression));
        view.setArpeggio(indexOfArpeggio(progressionStore.getArpeggio(currentProgression)));
        view.setTempoText(progressionStore.getBpm(currentProgression) + " BPM");
        view.setPlaying(playing);
        showProgressionTitle();
        reloadProgression();
        showCurrentChord();
        showScale();

        // The count is raised before the check, so the fourth and sixth openings qualify and the
        // fifth does not.
        progressionsOpened++;
        if (progressionsOpened > 3 && progressionsOpened % 2 == 0) {
            if (!this.hasNoAdsOrPremium()) {
                view.showRatingHint();
            }
        }
    }

    /**
     * Returns to list mode and refreshes the row at listPosition so its play indicator shows the
     * stopped state. The top bar is left as it was.
     */
    private void closeProgression() {
        mode = ViewMode.ProgList;
        view.setPlaybackControlsVisible(false);
        view.setTopPanelVisible(false);
        view.setTempoVisible(false);
        view.setPageScrollEnabled(true);
        view.setBottomBarVisible(true);
        stopPlayback();
        view.notifyProgressionRangeChanged(listPosition, 1);
    }

    /**
     * Fills three chart slots: slot i gets the ith voicing and is hidden when fewer voicings
     * exist, so an empty list hides all three.
     */
    private void showChordPositions(List<List<Integer>> positions, ScaleChord chord) {
        for (int i = 0; i < 3; i++) {
            if (i < positions.size()) {
                view.setGuitarPositions(i, buildGuitarPositions(positions.get(i), chord));
            }
            view.setGuitarChartVisible(i, i < positions.size());
        }
    }

    /**
     * Stops the player first so playback restarts from selectedChord. Tempo, arpeggio, key and
     * instrument changes all rely on this. Passing this as listener makes onPlaybackFinished loop
     * the song.
     */
    private void startPlayback() {
        // Set before playSong so callbacks from the new song see playback as running. The play
        // button is updated by the callers.
        playing = true;
        DalreZo.getInstance().stopPlayback();
        DalreZo.getInstance().playSong(progressionSet, selectedChord, instrument, this);
    }

    /**
     * Picks one colour resource per screen element for the dark or light theme, sends them to the
     * view and refreshes all views. The four fields chordCardColor, primaryTextColor,
     * secondaryTextColor and cardSelectableBackground are only stored here; they reach rows when
     * bindChord, bindProgressionItem or bindProgressionCard runs again.
     */
    private void applyTheme(boolean dark) {

        view.setStatusBarDark(dark);
        view.setNavBarDark(dark);
        int drawerBackground;
        int drawerText;
        int statusBar;
        int toolbar;
        int pageBackground;
        int card;
        int toolbarIcon;
        int dialogBackground;
        int dialogText;
        int drawerHeader;
        int popupBackground;
        int popupText;
        int topPanelText;
        int chordChartCard;
        int sheetBackground;
        int topPanelIcon;
        int primaryText;
        if (dark) {
            drawerBackground = R.color.colorDrawerBackground_Dark;
            drawerText = R.color.drawer_text_dark;
            statusBar = R.color.colorStatusBar_Dark;
            toolbar = R.color.colorToolbar_Dark;
            pageBackground = R.color.colorPageBackground_Dark;
            card = R.color.colorCard_Dark;
            toolbarIcon = R.color.colorToolbar_Dark;
            dialogBackground = R.color.colorDialogBackground_Dark;
            dialogText = R.color.colorDialogText_Dark;
            drawerHeader = R.color.colorDrawerBackground_Dark;
            popupBackground = R.color.colorDialogBackground_Dark;
            topPanelText = R.color.colorProgTopPanelText_Dark;
            chordChartCard = R.color.colorChordChartCard_Dark;
            sheetBackground = R.color.colorDialogBackground_Dark;
            popupText = R.color.colorDialogText_Dark;
            topPanelIcon = R.color.colorProgTopPanelText_Dark;
            primaryText = R.color.colorTextPrimary_Dark;
            chordCardColor = R.color.colorChordCard_Dark;
            primaryTextColor = R.color.colorTextPrimary_Dark;
            secondaryTextColor = R.color.colorTextSecondary_Dark;
            cardSelectableBackground = R.drawable.card_selectable_dark;
        } else {
            drawerBackground = R.color.colorDrawerBackground_Light;
            drawerText = R.color.drawer_text_light;
            statusBar = R.color.colorStatusBar_Light;
            toolbar = R.color.colorToolbar_Light;
            pageBackground = R.color.colorPageBackground_Light;
            card = R.color.colorCard_Light;
            toolbarIcon = R.color.colorToolbar_Light;
            dialogBackground = R.color.colorDialogBackground_Light;
            dialogText = R.color.colorDialogText_Light;
            drawerHeader = R.color.colorDrawerBackground_Light;
            popupBackground = R.color.colorDialogBackground_Light;
            topPanelText = R.color.colorProgTopPanelText_Light;
            chordChartCard = R.color.colorChordChartCard_Light;
            sheetBackground = R.color.colorDialogBackground_Light;
            popupText = R.color.colorDialogText_Light;
            topPanelIcon = R.color.colorProgTopPanelText_Light;
            primaryText = R.color.colorTextPrimary_Light;
            chordCardColor = R.color.colorChordCard_Light;
            primaryTextColor = R.color.colorTextPrimary_Light;
            secondaryTextColor = R.color.colorTextSecondary_Light;
            cardSelectableBackground = R.drawable.card_selectable_light;
        }
        view.setDrawerTextColor(drawerText);
        view.setDrawerBackgroundColor(drawerBackground);
        view.setStatusBarColor(statusBar);
        view.setToolbarColor(toolbar);
        view.setPageBackgroundColor(pageBackground);
        view.setCardColor(card);
        view.setToolbarIconColor(toolbarIcon);
        view.setDialogBackgroundColor(dialogBackground);
        view.setDialogTextColor(dialogText);
        // The app bar reuses the toolbar colour.
        view.setAppBarColor(toolbar);
        view.setPopupBackgroundColor(popupBackground);
        view.setSheetBackgroundColor(sheetBackground);
        view.setPopupTextColor(popupText);
        view.setTopPanelTextColor(topPanelText);
        view.setTopPanelIconColor(topPanelIcon);
        view.setChordChartCardColor(chordChartCard);
        view.setDrawerHeaderColor(drawerHeader);
        view.setPrimaryTextColor(primaryText);
        // Whole screen will be redecorated
        view.refreshViews();
    }

    /**
     * Reads the old chord count before replacing progressionSet, so the chord list can be animated
     * from the old size to the new one.
     */
    private void reloadProgression() {
        int oldCount = progressionSet.getChords().size();
        progressionSet = progressionStore.getProgression(currentProgression);
        int newCount = progressionSet.getChords().size();
        animateChordCountChange(oldCount, newCount);
    }

    /**
     * Shows the selected chord's name, its label within the progression's scale, and either piano
     * keys or guitar charts. The selection falls back to chord 0 when a reloaded progression has
     * fewer chords than the old index.
     */
    private void showCurrentChord() {
        if (selectedChord >= progressionSet.getChords().size()) {
            selectedChord = 0;
        }
        ScaleChord chord = progressionSet.getChords().get(selectedChord);
        view.setChordName(chord.getName());
        view.setChordLabel(chord.formatIn(progressionSet.getScale()));

        if (instrument == Instrument.Piano) {
            // Moves the chord down by whole octaves of its root, e.g. a note with MIDI 64 in a
            // chord whose root has octave 4 becomes 64 - 48 = 16.
            int octaveShift = chord.noteAt(0).getOctave();
            List<PianoView.PianoPoint> pianoKeys = new ArrayList<>();
            for (Note note : chord.getNotes()) {
                pianoKeys.add(new PianoView.PianoPoint(note.getMidi() - octaveShift * 12, note.getName(), chord.noteAt(0).equals(note)));
            }
            view.setPianoKeys(pianoKeys);
        } else {
            List<List<Integer>> fretPositions;
            // Named chords use voicings supplied by the view; any other chord gets voicings
            // computed by ChordFinder from its pitch classes.
            if (ChordVoicings.isKnownChord(chord.getName())) {
                fretPositions = view.getVoicings(chord.getName());
            } else {
                List<Integer> pitches = new ArrayList<>();
                for (Note note : chord.getNotes()) {
                    pitches.add(note.getPitchClass());
                }
                fretPositions = ChordFinder.findVoicings(pitches);
            }
            showChordPositions(fretPositions, chord);
        }
    }

    /**
     * Shows the piano or guitar panel for the chosen instrument. The left-handed flag is set only
     * in the guitar cases, so switching to piano keeps the previous value.
     */
    private void applyInstrument() {
        switch (instrument) {
            case Guitar:
                view.setPianoVisible(false);
                view.setGuitarVisible(true);
                view.setLeftHanded(false);
                break;
            case LeftHandedGuitar:
                view.setPianoVisible(false);
                view.setGuitarVisible(true);
                view.setLeftHanded(true);
                break;
            case Piano:
                view.setPianoVisible(true);
                view.setGuitarVisible(false);
                break;
        }
        view.setInstrument(instrument);
    }

    @Override
    public void closeDrawer() {
        view.setDrawerOpen(false);
    }



    private void showPremiumHint() {
        if (hasNoAdsOrPremium()) {
            view.showUpgradeHint();
        }
    }


     private void showKey() {
        view.setKey(NOTE_NAMES[key]);
    }

    /**
     * Rebuilds the store for the current key, genre, mood and ownership, then animates the list
     * from the old count to the new one; the old count must be read before update.
     */
    private void regenerateProgressions() {
        int oldCount = progressionStore.getCount();
        progressionStore.update(key, genre, mood, allInclusiveOwned, products);
        int newCount = progressionStore.getCount();
        animateProgressionCountChange(oldCount, newCount);
    }

    /**
     * Labels come from string arrays indexed by enum ordinal, so genre_array and mood_array must
     * list entries in the same order as Genre and Mood.
     */
    private void showGenreMood(){

        String[] moods = view.getStringArray(R.array.mood_array);
        String[] genres = view.getStringArray(R.array.genre_array);


        String currentGenre = genres[genre.ordinal()];
        String currentMood = moods[mood.ordinal()];
        view.setGenreMood(currentGenre, currentMood);
    }

    /**
     * Titles the open progression from the genre and mood stored with that entry, not from the
     * current filter.
     */
    private void showProgressionTitle() {
        String[] moods = view.getStringArray(R.array.mood_array);
        String[] genres = view.getStringArray(R.array.genre_array);
        String moodName = moods[progressionStore.getMood(currentProgression).ordinal()];
        String genreName = genres[progressionStore.getGenre(currentProgression).ordinal()];
        view.setProgressionTitle(moodName, genreName);
    }

    /**
     * Titles the scale as root name plus the major/minor label, then marks every scale note. For
     * piano it adds the seven degrees in four octaves starting one octave below the pitch class,
     * e.g. pitch class 2 gives points -10, 2, 14 and 26. For guitar it marks frets 0 to 15 on each
     * string wherever the pitch class is in the scale. The mirror value is 1 only for the
     * left-handed guitar.
     */
    private void showScale() {
        Scale scale = progressionSet.getScale();
        String label = scaleLabel(scale) + " " + view.getString(R.string.scale);
        view.setScaleTitle(scale.noteAt(0).getName() + " " + label);

        if (instrument == Instrument.Piano) {
            List<PianoView.PianoPoint> keys = new ArrayList<>();
            for (int o = 0; o < 4; o++) {
                for (int i = 0; i < 7; i++) {
                    Note note = scale.noteAt(i);
                    keys.add(new PianoView.PianoPoint(note.getPitchClass() + (o - 1) * 12, note.getName(), i == 0));
                }
            }
            view.setPianoScale(keys);
        } else {
            HashMap<Integer, String> noteMap = new HashMap<>();
            for (Note note : scale.getNotes()) {
                noteMap.put(note.getPitchClass(), note.getName());
            }
            List<Integer> openStrings = ChordFinder.OPEN_STRINGS;
            List<GuitarView.GuitarPoint> points = new ArrayList<>();
            for (int s = 0; s < openStrings.size(); s++) {
                for (int f = 0; f < 16; f++) {
                    int pitch = (openStrings.get(s) + f) % 12;
                    if (!noteMap.containsKey(pitch)) continue;
                    String name = noteMap.get(pitch);
                    points.add(new GuitarView.GuitarPoint(s, f, name, pitch == scale.noteAt(0).getPitchClass()));
                }
            }
            view.setGuitarScale(points);
        }
        view.setGuitarMirror(instrument == Instrument.LeftHandedGuitar ? 1f : 0f);
    }

    /**
     * Sets up in order: list contents, key label and instrument, then the launch counter, then the
     * saved theme. The new launch count is stored before any dialog opens. Launch 15 offers the
     * rating dialog unless it was disabled; otherwise launch 20 makes a new promo code and shows
     * the promotion unless promotions were turned off by a redemption or an all-inclusive
     * purchase.
     */
    @Override
    public void onCreate() {
        showGenreMood();

        regenerateProgressions();
        showKey();
        applyInstrument();
        // check if the app just launched

         int justLaunched = AppPreferences.getInt("TimesLaunched", 0);
         justLaunched++;

         if (justLaunched == 1) {
                onFirstLaunch();
            }

            AppPreferences.putInt("TimesLaunched", justLaunched);

            if (justLaunched == 15 &&
                    AppPreferences.getBoolean("RateDialogEnabled", true)) {
                view.showRateDialog();
            } else if (justLaunched == 20 &&
                    !AppPreferences.getBoolean("IsPromotionsDeactivated", false)) {
                // Takes the first eight characters of a random UUID's string form and upper-cases
                // them.
                promoCode = UUID.randomUUID().toString().substring(0, 8).replace("-", "A").toUpperCase();
                view.showPromotionDialog();
            }
        view.setNotificationsEnabled(AppPreferences.getBoolean("IsNotificationsEnabled", true));

        darkTheme = AppPreferences.getBoolean("IsDarkTheme", false);
        applyTheme(darkTheme);
    }

    /**
     * Re-syncs the key selector and the list; in list mode it also stops playback and refreshes
     * the last played row.
     */
    @Override
    public void onRefresh() {
        view.setKeyIndex(key);
        view.refreshProgressions();
        if (mode == ViewMode.ProgList) {
            stopPlayback();
            view.notifyProgressionRangeChanged(listPosition, 1);
        }

    }

    /**
     * Hides both bars after more than 100 of positive dy in total and shows them after more than
     * 100 of negative dy. Totals reset after each change, so scrolls of 60 then 50 hide the bars
     * on the second event. Movements in opposite directions go into separate totals and do not
     * cancel out.
     */
    @Override
    public void onScrolled(int dx, int dy) {

        if (mode != ViewMode.ProgList) {
            return;
        }

        int THRESH = 100;

        if (dy > 0) {
            scrollUp += dy;
        } else {
            scrollDown += dy;
        }
        if (scrollUp > THRESH) {
            view.setTopBarVisible(false);
            view.setBottomBarVisible(false);
            scrollUp = scrollDown = 0;
        } else if (scrollDown < -THRESH) {
            view.setTopBarVisible(true);
            view.setBottomBarVisible(true);
            scrollUp = scrollDown = 0;
        }
    }

    @Override
    public void onCloseOverlay() {
        view.closeOverlay();
        view.setDrawerOpen(false);
    }

    /**
     * Ignores an unchanged tempo. Otherwise it stores the tempo for the current progression,
     * updates the label and the row, copies it into progressionSet and restarts playback so the
     * new tempo is heard.
     */
    @Override
    public void onTempoChanged(int bpm) {
        if (progressionStore.getBpm(currentProgression) == bpm) return;
        progressionStore.setBpm(currentProgression, bpm);
        view.setTempoText(bpm + " BPM");
        view.notifyProgressionRangeChanged(currentProgression, 1);
        progressionSet.setTempo(bpm);
        if (playing) startPlayback();
    }

    /**
     * Loops from the first chord, not from selectedChord, and only while playing is still true.
     * stopPlayback clears that flag first, so a stopped song does not restart.
     */
    @Override
    public void onPlaybackFinished() {
        if (playing) {
            DalreZo.getInstance().playSong(progressionSet, 0, instrument, this);
        }
    }

    /**
     * The chord that starts sounding becomes the selected one.
     */
    @Override
    public void onTick(int chordIndex) {
        // Goes through onDeferredChordSelect, so the chart and list change in an action posted to
        // the view and not inside the playback callback itself.
        onDeferredChordSelect(chordIndex);
    }

    /**
     * Pausing stops the player without resetting the selection; resuming starts again from
     * selectedChord.
     */
    @Override
    public void onPlayPauseClicked() {
        if (playing) {
            playing = false;
            DalreZo.getInstance().stopPlayback();
        } else {
            startPlayback();
        }
        view.setPlaying(playing);
    }

    @Override
    public void onLoadingFinished() {
        loading = false;
    }

    /**
     * Arpeggios at index 10 and above need arpeggios or all-inclusive. The pending flags are
     * mutually exclusive, and they decide what onPurchaseUnlock starts.
     */
    @Override
    public void onArpeggioSelected(int position) {
        // Indexes below 10 are always allowed. A locked index stops playback and opens the
        // purchase dialog without changing the stored arpeggio.
        if (!isArpeggioUnlocked() && position >= 10) {
            stopPlayback();
            noAdsPending = false;
            midiVideoPending = false;
            arpeggiosPending = true;
            view.setDialogButtonText(view.getString(R.string.dialog_buy_unlock_all_arpeggios));
            view.setDialogVisible(true);
        } else {
            progressionStore.setArpeggio(currentProgression, position);
            progressionSet.setArpeggio(Rhythm.VALUES[position]);
            view.setArpeggio(position);
            if (playing) startPlayback();
        }
    }

    /**
     * A new key regenerates the list. In progression mode the entry at the same index is reloaded
     * and redrawn; if it is playing, it restarts and becomes the list row refreshed later.
     */
    @Override
    public void onKeyChanged(int key) {
        if (this.key == key) return;
        this.key = key;
        regenerateProgressions();
        showKey();
        if (mode == ViewMode.Prog) {
            reloadProgression();
            showCurrentChord();
            showScale();
            if (playing) {
                listPosition = currentProgression;
                startPlayback();
            }
        }
    }

    /**
     * Works like a back button, in this order: close the drawer, else close the open progression,
     * else undo a genre change or mood filter, else ask to exit. A restored genre sets
     * previousGenre to null, so the next press with all moods shows the exit prompt.
     */
    @Override
    public void onToggleMode() {

        if (loading) return;
        if (view.isDrawerOpen()) {
            view.setDrawerOpen(false);
        } else if (mode == ViewMode.Prog) {
            closeProgression();
        } else if (mode == ViewMode.ProgList) {
            // e.g. after switching from Pop to Jazz, one press restores Pop and resets the mood,
            // and the next press asks to exit.
            if (mood != Mood.AllMoods || previousGenre != null) {
                if (previousGenre != null) {
                    genre = previousGenre;
                    previousGenre = null;
                }
                mood = Mood.AllMoods;
                regenerateProgressions();
                showGenreMood();
                stopPlayback();
            } else {
                view.showExitPrompt();
            }
        }
    }

    /**
     * Marks no-ads as the pending offer, so onPurchaseUnlock starts the no_ads purchase.
     */
    @Override
    public void showNoAdsDialog() {
        noAdsPending = true;
        midiVideoPending = false;
        arpeggiosPending = false;
        view.setDrawerOpen(false);
        view.setDialogButtonText(view.getString(R.string.dialog_buy_no_ads_button));
        view.setDialogVisible(true);
    }

    /**
     * Marks every matching genre product as owned and sets the global flags for the all-inclusive,
     * no-ads and arpeggio ids; either all-inclusive id also turns off later promotions. The store
     * is then updated without the count animation that regenerateProgressions uses, and the views
     * are refreshed in full.
     */
    @Override
    public void onPurchasesRestored(List<String> purchases) {

        for (String productID : purchases) {
            for (GenreProduct product : products) {
                if (product.productId.equals(productID)) {
                    product.owned = true;
                }
            }

            if (productID.equals("all_inclusive") || productID.equals("all_inclusive_special_offer")) {
                allInclusiveOwned = true;
                AppPreferences.putBoolean("IsPromotionsDeactivated", true);
            }
            if (productID.equals("no_ads")) {
                noAdsOwned = true;
            }
            if (productID.equals("all_arpeggios")) {
                arpeggiosOwned = true;
            }
        }
        showPremiumHint();
        progressionStore.update(key, genre, mood, allInclusiveOwned, products);
        view.refreshViews();
        view.refreshPurchases();
    }

    /**
     * Export needs all-inclusive and a progression. Otherwise the dialog offers the video, which
     * onPurchaseUnlock opens through showMidiVideo.
     */
    @Override
    public void onMidiExportRequested() {
        stopPlayback();
        if (progressionSet == null || !allInclusiveOwned) {
            // Need premium and progression
            midiVideoPending = true;
            noAdsPending = false;
            arpeggiosPending = false;
            view.setDialogButtonText(view.getString(R.string.dialog_buy_midi_watch_video));
            view.setDialogVisible(true);
        } else {
            DalreZo.getInstance().exportSong(progressionSet);
        }
    }

    @Override
    public void onPromoCleared() {
        promoCode = "";
    }

    /**
     * Tapping the row that is playing stops it. Tapping any other row stops the previous one,
     * refreshes its row, loads the new progression from its first chord and starts playing.
     * listPosition and currentProgression both follow the tapped row, so later refreshes target
     * it.
     */
    @Override
    public void onProgressionSelected(int position, ProgressionItemView holder) {
        if (currentProgression == position && playing) {
            stopPlayback();
            view.notifyProgressionRangeChanged(listPosition, 1);
            holder.setPlaying(false);
        } else {
            stopPlayback();
            view.notifyProgressionRangeChanged(listPosition, 1);
            listPosition = currentProgression = position;
            selectedChord = 0;
            reloadProgression();
            startPlayback();
            holder.setPlaying(true);
        }
    }

    @Override
    public void onThemeToggled() {
        darkTheme = !darkTheme;
        AppPreferences.putBoolean("IsDarkTheme", darkTheme);
        applyTheme(darkTheme);
    }

    @Override
    public void onDeferredChordSelect(final int position) {
        // Posts the change to the view instead of applying it at once. position must still be a
        // valid chord index when the action runs.
        view.post(new ViewAction() {
            @Override
            public void run() {
                selectChord(position);
                showCurrentChord();
            }
        });
    }

    @Override
    public void onFavoriteToggled() {
        // Toggles the flag, then reads it back for both the list row and the header.
        progressionStore.setFavorite(currentProgression, !progressionStore.isFavorite(currentProgression));
        view.notifyProgressionRangeChanged(currentProgression, 1);
        view.setFavorite(progressionStore.isFavorite(currentProgression));
    }

    @Override
    public void onShare() {
        if (loading) return;
        view.shareProgression();
    }

    @Override
    public void onItemFavoriteToggled(int position, ProgressionItemView holder) {
        // Updates the holder directly instead of notifying the list adapter.
        progressionStore.setFavorite(position, !progressionStore.isFavorite(position));
        holder.setFavorite(progressionStore.isFavorite(position));
        holder.setFavoriteIconVisible(progressionStore.isFavorite(position));
        holder.setFavKey(progressionStore.getFavKey(position));
    }

    @Override
    public void onPromoRedeemed() {
        // Saves the current code and turns off later promotions before offering no-ads.
        AppPreferences.putString("KeyPromocode", promoCode);
        AppPreferences.putBoolean("IsPromotionsDeactivated", true);
        showNoAdsDialog();    // show "no ads" purchase dialog
    }

    /**
     * Binds one chord card from progressionSet; position must be below getChordCount.
     */
    @Override
    public void bindChord(int position, ChordItemView card) {
        card.setName(progressionSet.getChordNames().get(position));
        card.setDescription(progressionSet.getRomanNumerals().get(position));
        card.setSelected(selectedChord == position);
        card.setBackgroundColor(chordCardColor);
        card.setPrimaryTextColor(primaryTextColor);
        card.setSecondaryTextColor(secondaryTextColor);
    }

    @Override
    public void onPurchaseClicked() {
        view.setDialogVisible(false);
        // A non-empty promo code selects the special-offer version of the all-inclusive product.
        if (promoCode.isEmpty()) {
            view.startPurchase("all_inclusive");
        } else {
            view.startPurchase("all_inclusive_special_offer");
        }
    }

    @Override
    public void onHide() {
        view.dismissAll();
    }

    @Override
    public boolean isArpeggioUnlocked() {
        return arpeggiosOwned || allInclusiveOwned;
    }

    @Override
    public void onMoodSelected(int position) {
        if (mode != ViewMode.ProgList) {
            return;
        }
        // position is the Mood ordinal, matching the order of mood_array.
        mood = Mood.values()[position];
        regenerateProgressions();
        showGenreMood();
        stopPlayback();
    }

    @Override
    public void onRandomProgression() {
        // Guards the empty case, because Random.nextInt(0) throws IllegalArgumentException.
        if (progressionStore.size() == 0) return;
        openProgression(random.nextInt(progressionStore.size()));
    }

    /**
     * Previews one chord: any song is stopped first, then only that chord is played with the
     * progression's arpeggio and tempo.
     */
    @Override
    public void onChordClicked(int position, ChordItemView card) {
        selectChord(position);
        card.setSelected(true);
        showCurrentChord();
        stopPlayback();
        DalreZo.getInstance().playChord(progressionSet.getChords().get(position), progressionSet.getArpeggio(),
                progressionSet.getTempo(), instrument);
    }

    @Override
    public int getProgressionItemCount() {
        return progressionStore.getCount();
    }

    /**
     * Starts whatever the dialog was opened for, checking no-ads, then the MIDI video, then
     * arpeggios. With no flag set it buys the product for the current genre, and buys nothing if
     * that genre has no product. The dialog closes in every case.
     */
    @Override
    public void onPurchaseUnlock() {
        if (noAdsPending) {
            view.startPurchase("no_ads");
        } else if (midiVideoPending) {
            view.showMidiVideo();
        } else if (arpeggiosPending) {
            view.startPurchase("all_arpeggios");
        } else {
            for (GenreProduct product : products) {
                if (genre == product.genreType) {
                    view.startPurchase(product.productId);
                }
            }
        }
        view.setDialogVisible(false);
    }

    @Override
    public void onGenreSelected(int position) {
        if (mode != ViewMode.ProgList) {
            return;
        }
        // Stores the old genre so onToggleMode can return to it.
        previousGenre = genre;
        genre = Genre.values()[position];
        regenerateProgressions();
        showGenreMood();
        stopPlayback();
    }

    @Override
    public int getChordCount() {
        return progressionSet.getChords().size();
    }

    @Override
    public void onProgressionOpened(int position) {
        openProgression(position);
    }

    public boolean hasNoAdsOrPremium() {
        return noAdsOwned || allInclusiveOwned;
    }

    @Override
    public String getPromoCode() {
        return promoCode;
    }

    @Override
    public void bindProgressionCard(int position, ProgressionCardView card) {

        // The subtitle reads as the key text, the scale root and the major/minor label.
        Progression progression = progressionStore.getProgression(position);
        String scaleName = scaleLabel(progression.getScale());
        card.setSubtitle(view.getString(R.string.all_chords_in_key) + " " + progression.getScale().noteAt(0).getName() + " " + scaleName);
        card.setChordNames(progression.getChordNamesText());
        card.setSelectableBackground(cardSelectableBackground);
        card.setPrimaryTextColor(primaryTextColor);
        card.setSecondaryTextColor(secondaryTextColor);
    }
    @Override
    public void bindProgressionItem(final int position, final ProgressionItemView holder) {
        String[] genres = view.getStringArray(R.array.genre_array);
        String[] moods = view.getStringArray(R.array.mood_array);

        String genreName = genres[progressionStore.getGenre(position).ordinal()];
        String moodName = moods[progressionStore.getMood(position).ordinal()];


        holder.setFavorite(progressionStore.isFavorite(position));
        holder.setFavoriteIconVisible(progressionStore.isFavorite(position));
        holder.setFavKey(progressionStore.getFavKey(position));
        holder.setGenre(progressionStore.getGenreIcon(position), genreName);
        holder.setMood(moodName);
        holder.setBpmText(progressionStore.getBpm(position) + " BPM");
        holder.setChordNames(progressionStore.getChordNames(position));
        holder.setDescription(progressionStore.getDescription(position, view.getStringArray(R.array.scale_array)));

        // Only the row of the current progression shows as playing, and only while playing is
        // true.
        holder.setPlaying(playing && currentProgression == position);
        holder.setSelectableBackground(cardSelectableBackground);
        holder.setPrimaryTextColor(primaryTextColor);
        holder.setSecondaryTextColor(secondaryTextColor);
    }

    @Override
    public void onPrivacyPolicy() {
        view.openUrl("http://music-app.example/privacy-policy");
        view.setDrawerOpen(false);
    }

    /**
     * Clears every pending flag, so onPurchaseUnlock falls through to buying the current genre.
     */
    @Override
    public void showGenreUnlockDialog() {
        noAdsPending = false;
        midiVideoPending = false;
        arpeggiosPending = false;
        String genreName = view.getStringArray(R.array.genre_array)[genre.ordinal()];
        String buyButtonText = view.getFormattedString(R.string.dialog_buy_unlock_button, genreName);
        view.setDialogButtonText(buyButtonText);
        view.setDialogVisible(true);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
        // Stores ordinals that the constructor reads back; reordering Instrument or Genre changes
        // what a saved value restores.
        AppPreferences.putInt("CurrentInstrument", instrument.ordinal());
        AppPreferences.putInt("CurrentKey", key);
        AppPreferences.putInt("CurrentGenre", genre.ordinal());
    }

    @Override
    public void onResume() {
    }

    @Override
    public int getProgressionItemType(int position) {
        return progressionStore.getItemType(position);
    }

    @Override
    public void onLoadingStarted() {
        loading = true;
    }

    /**
     * Describes the current genre, whatever the position: how many progressions it has and its
     * icon.
     */
    @Override
    public void bindGenreUnlock(int position, GenreUnlockView holder) {
        String genreName = view.getStringArray(R.array.genre_array)[genre.ordinal()];
        String count = String.valueOf(progressionStore.countByGenre(genre));
        String text = view.getFormattedString(R.string.dialog_buy_unlock_text, count, genreName);
        holder.setMessage(view.toSpannableText(text));
        holder.setIconRes(genreUnlockIcon(genre));
    }

    @Override
    public void onPromotionShown() {
        if (loading) return;    // ignore during loading

        view.showPromotion();
    }

    @Override
    public void onDialogDismissed() {
        // Clears the promo text field and closes the drawer.
        view.setPromoText("");
        view.setDrawerOpen(false);
    }

    @Override
    public void showTempoDialog() {
        // Starts the slider at the current progression's tempo.
        view.setTempoSlider(progressionStore.getBpm(currentProgression));
        view.showTempoPicker();
    }

    /**
     * In progression mode it hands off to onToggleMode, which closes the drawer or the
     * progression; in list mode it opens the drawer.
     */
    @Override
    public void onBack() {
        if (loading) return;
        if (mode == ViewMode.Prog) {
            onToggleMode();
        } else if (mode == ViewMode.ProgList) {
            view.setDrawerOpen(true);
        }
    }

    /**
     * Redraws the chord and scale for the new instrument and restarts playback so the new sound
     * plays from the selected chord.
     */
    @Override
    public void onInstrumentChanged(Instrument value) {
        if (instrument == value) return;
        instrument = value;
        applyInstrument();
        showCurrentChord();
        showScale();
        if (playing) startPlayback();
    }

    @Override
    public void onDialogAction(String tag) {
        // Only the promocode tag does anything; it makes a new code the same way onCreate does.
        if (tag.equals("promocode")) {
            promoCode = UUID.randomUUID().toString().substring(0, 8).replace("-", "A").toUpperCase();
            view.showPromotionDialog();
        }
    }

    /**
     * Exports the current progression each time the screen stops, provided one is set.
     */
    @Override
    public void onStop() {
        if (progressionSet != null) {
            DalreZo.getInstance().exportSong(progressionSet);
        }
    }

    @Override
    public void onOpenSettings() {
        if (loading) return;
        view.showSettings();
    }
}
