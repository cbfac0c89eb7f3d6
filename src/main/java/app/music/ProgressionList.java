/*
 * Keeps the library progressions that pass the current genre, mood and purchase filters, and
 * answers the list UI's per-row questions. The constructor loads saved favorite, key, tempo and
 * rhythm into the shared library objects. update must run before any index-based getter, since
 * items stays empty until then. Major and minor scales are rooted at MIDI 60 plus transposition,
 * and chord voicings are re-rooted to them on demand. Setters write to both preferences and the
 * shared progression objects.
 */
package app.music;

import android.util.Log;

import com.privedor.chordprogressionmaster.R;
import com.privedor.chordprogressionmaster.main.MainPresenter;
import com.privedor.chordprogressionmaster.main.MainPresenter.GenreProduct;

import java.util.ArrayList;
import java.util.List;

import app.music.ProgressionLibrary.ChordMatch;
import app.music.ProgressionLibrary.Progression;

import app.trait.Rhythm;

import prefs.AppPreferences;

import music.theory.Mode;
import music.theory.Note;
import music.theory.Scale;
import music.theory.ScaleChord;

public class ProgressionList {
    private Genre genre;
    private List<GenreProduct> filters;
    private List<Progression> items;
    private Mood mood;
    private Scale majorScale;
    private boolean showAll;
    private Scale minorScale;
    /**
     * Semitones above MIDI 60; setFavorite also uses it as an index into NOTE_NAMES.
     */
    private int transposition;
    /**
     * Reused by getChordNames and getDescription, each of which resets its length before building.
     */
    private StringBuilder textBuilder = new StringBuilder();

    public ProgressionList() {
        transposition = 0;
        genre = Genre.Blues;
        mood = Mood.AllMoods;
        filters = new ArrayList<>();
        showAll = false;
        items = new ArrayList<>();
        majorScale = Scale.of(Mode.MAJOR);
        minorScale = Scale.of(Mode.MINOR);

        for (Progression progression : ProgressionLibrary.progressions) {
            progression.favorite = AppPreferences.getBoolean(progression.id + "Fav", false);
            progression.favoriteKey = AppPreferences.getString(progression.id + "FavKey", "");
            // -1 means nothing was saved, so the progression keeps its built-in value.
            int tempo = AppPreferences.getInt(progression.id + "Bpm", -1);
            if (tempo != -1) progression.tempo = tempo;
            int rhythm = AppPreferences.getInt(progression.id + "Arpeggio", -1);
            // The saved arpeggio is an index into Rhythm.VALUES.
            if (rhythm != -1) progression.rhythm = Rhythm.VALUES[rhythm];
        }
    }

    private void refreshItems() {
        items.clear();

        for (Progression progression : ProgressionLibrary.progressions) {
            boolean genreMatches = genre == Genre.Favorites
                    ? progression.favorite
                    : (progression.genre == genre || genre == Genre.AllGenres);
            boolean moodMatches = (progression.mood == mood) || mood == Mood.AllMoods;
            // generic progressions are listed regardless of the filters
            if (genreMatches && moodMatches &&
                    !progression.generic && matchesFilters(progression) || progression.generic) {
                items.add(progression);
            }
        }
        // For example, transposition 2 roots both scales at MIDI 62.
        Note note = Note.of(transposition + 60);
        majorScale.applyRoot(note);
        minorScale.applyRoot(note);
    }

    /**
     * True only with showAll off, mood AllMoods, a specific genre selected and an unowned filter
     * for that genre; getCount then adds one extra row.
     */
    private boolean hasPendingFilter() {
        if(showAll)
            return false;
        if(mood !=Mood.AllMoods)
            return false;
        if(genre == Genre.AllGenres)
            return false;
        for (GenreProduct genreProduct:filters) {
            if(genre == genreProduct.genreType && !genreProduct.owned)
                return true;
        }
        return false;
    }

    /**
     * The first filter whose genre matches decides; with showAll on, any first filter passes; with
     * an empty filter list, nothing passes; in an unowned genre only looping progressions pass.
     */
    private boolean matchesFilters(Progression progression){
        for (GenreProduct filter:filters) {
            if((filter.owned && progression.genre == filter.genreType) || showAll )
                return true;
            if (progression.genre == filter.genreType)
                return progression.looping;
        }
        return false;
    }

    public void update(int transposition, Genre genre, Mood mood, boolean showAll, List<GenreProduct> filters) {
        this.transposition = transposition;
        this.genre = genre;
        this.mood = mood;
        this.showAll = showAll;
        this.filters = filters;
        refreshItems();
    }

    public Rhythm getArpeggio(int index) {
        return items.get(index).rhythm;
    }

    public int getBpm(int index) {
        return items.get(index).tempo;
    }

    /**
     * Fills voicings from chords on first use, then re-roots each chord whose lowest note differs
     * from the scale note at its degree; the returned list is the progression's own list, changed
     * in place.
     */
    public List<ScaleChord> getChordList(int index, Scale scale) {
        long start = System.nanoTime();

        final Progression progression = items.get(index);
        if (progression.voicings.isEmpty())
            for (ChordMatch match : progression.chords) {
                progression.voicings.add(match.voicing);
            }
        for (ScaleChord chord : progression.voicings) {
            if (chord.noteAt(0).getMidi() != scale.noteAt(chord.getDegree()).getMidi()) {
                chord.getScale().applyRoot(scale.noteAt(0));
                Note note = chord.getScale().noteAt(chord.getDegree());
                // roots at MIDI 72 or above are moved down an octave
                if (note.getMidi() >= 72) {
                    String name = note.getName();
                    note = new Note(note.getMidi() - 12);
                    note.setName(name);
                }
                chord.applyRoot(note);
            }
        }

        Log.d("MethodSpeed", "getChordList " + ((System.nanoTime() - start) / 1000000) + "ms");
        return progression.voicings;
    }

    public int getCount() {
        boolean flag = hasPendingFilter();

        return items.size() + (flag ? 1 : 0);
    }

    public int size() {
        return items.size();
    }

    /**
     * Counts over the whole library, not the filtered items, and skips looping progressions.
     */
    public int countByGenre(Genre target) {
        int result = 0;
        for (Progression progression : ProgressionLibrary.progressions) {
            if ((target == progression.genre || target == Genre.AllGenres) && !progression.looping)
                ++result;
        }
        return result;
    }

    public String getFavKey(int index) {
        return items.get(index).favoriteKey;
    }

    public Genre getGenre(int index) {
        return items.get(index).genre;
    }

    public int getGenreIcon(int index) {
        switch (items.get(index).genre) {
            case Blues:
                return R.drawable.ic_genre_blues;
            case Jazz:
                return R.drawable.ic_genre_jazz;
            case Rock:
                return R.drawable.ic_genre_rock;
            case R_B:
                return R.drawable.ic_genre_r_b;
            case Pop:
                return R.drawable.ic_genre_pop;
            case Edm:
                return R.drawable.ic_genre_edm;
            default:
                return R.drawable.ic_genre_all;
        }
    }

    /**
     * With 5 items and a pending filter, getCount is 6: index 5 gives 2, indices 3 and 4 give 1;
     * without it, getCount is 5 and indices 3 and 4 again give 1.
     */
    public int getItemType(int index) {
        boolean flag = hasPendingFilter();

        if(index==getCount()-1 && hasPendingFilter())
            return 2;

        if(flag? index >= getCount() - 3 : index >= getCount() - 2)
            return 1;

        return 0;
    }

    public Mood getMood(int index){
        return items.get(index).mood;
    }

    public String getChordNames(int index){
        Scale scale = items.get(index).key == Mode.MAJOR?majorScale:minorScale;
        textBuilder.setLength(0);
        for (ScaleChord chord : getChordList(index,scale)){
            textBuilder.append(chord.getName()).append(" ");
        }
        // Drops the trailing space; this requires at least one chord, because setLength(-1)
        // throws.
        textBuilder.setLength(textBuilder.length() - 1);
        return textBuilder.toString();
    }

    public app.trait.Progression getProgression(int index) {
        Scale scale = items.get(index).key == Mode.MAJOR?majorScale:minorScale;
        // The scale is shared, so it is re-rooted only when it is no longer at the current
        // transposition.
        if (scale.noteAt(0).getMidi() != transposition + 60)
            scale.applyRoot(Note.of(transposition + 60));
        return new app.trait.Progression(getChordList(index, scale), scale, items.get(index).rhythm, items.get(index).tempo);
    }

    /**
     * texts[0] is used for the major scale and texts[1] for the minor scale. The output reads
     * "chords / text".
     */
    public String getDescription(int index, String[] texts) {
        Scale scale;
        String text;
        if (items.get(index).key == Mode.MAJOR) {
            scale = majorScale;
            text = texts[0];
        } else {
            scale = minorScale;
            text = texts[1];
        }
        textBuilder.setLength(0);
        for (ScaleChord chord : getChordList(index, scale)) {
            // Each chord is formatted relative to the scale, and the trailing space separates the
            // chords from "/ ".
            textBuilder.append(chord.formatIn(scale)).append(" ");
        }
        textBuilder
                .append("/ ")
                .append(text);
        return textBuilder.toString();
    }

    public boolean isFavorite(int index) {
        return items.get(index).favorite;
    }

    public void setArpeggio(int index, int arpeggioIndex) {
        AppPreferences.putInt(items.get(index).id + "Arpeggio", arpeggioIndex);
        // arpeggioIndex must be a valid Rhythm.VALUES index; the preference is written before the
        // lookup, so a bad index is still saved.
        items.get(index).rhythm = Rhythm.VALUES[arpeggioIndex];
    }

    public void setBpm(int index, int bpm) {
        AppPreferences.putInt(items.get(index).id + "Bpm", bpm);
        items.get(index).tempo = bpm;
    }

    /**
     * Unfavoriting keeps the stored key; favoriting records the name at the current transposition.
     */
    public void setFavorite(int index, boolean favorite) {
        AppPreferences.putBoolean(items.get(index).id + "Fav", favorite);
        items.get(index).favorite = favorite;
        if (favorite) {
            AppPreferences.putString(items.get(index).id + "FavKey", MainPresenter.NOTE_NAMES[transposition]);
            items.get(index).favoriteKey = MainPresenter.NOTE_NAMES[transposition];
        }
    }
}
