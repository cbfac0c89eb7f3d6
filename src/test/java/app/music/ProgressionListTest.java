/*
 * Exercises the progression list model under Robolectric. update rebuilds the rows from a key
 * index, a genre, a mood, a flag and the genre products. The row accessors then report chord
 * names, numerals, filters and saved settings. Favourites, tempo and arpeggio are kept through
 * AppPreferences, so setUp opens that store before any list is built.
 */
package app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.privedor.chordprogressionmaster.main.MainPresenter.GenreProduct;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.trait.Rhythm;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ProgressionListTest {
    private final List<GenreProduct> products = new ArrayList<>();
    private ProgressionList list;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The default store is opened here, so the name passed beside it is ignored.
        new AppPreferences.Builder().setContext(context).setPrefsName(context.getPackageName())
                .setUseDefaultSharedPreference(true).build();
        for (Genre genre : new Genre[]{Genre.Blues, Genre.Edm, Genre.Jazz, Genre.Pop, Genre.R_B, Genre.Rock}) {
            products.add(new GenreProduct("genre_" + genre, false, genre, 10));
        }
        list = new ProgressionList();
    }

    @Test
    public void anUnownedGenreListsItsFreeRowsAndAnUnlockRow() {
        // With false as the fourth argument, only the free rows are listed and one unlock row
        // follows. getCount is then size + 1, and the item types are 0 for the first row, 1 for
        // the last progression and 2 for the unlock row.
        list.update(0, Genre.Blues, Mood.AllMoods, false, products);
        int size = list.size();
        assertTrue(size > 0);
        assertEquals(size + 1, list.getCount());
        assertEquals(2, list.getItemType(size));
        assertEquals(1, list.getItemType(size - 1));
        assertEquals(0, list.getItemType(0));
        assertTrue(list.countByGenre(Genre.Blues) > 0);

        list.update(0, Genre.Blues, Mood.AllMoods, true, products);
        assertEquals(list.size(), list.getCount());
        // Passing true drops the unlock row and adds countByGenre rows. For example, 5 free rows
        // plus a countByGenre of 7 gives a size of 12.
        assertEquals(size + list.countByGenre(Genre.Blues), list.size());
        for (int i = 0; i < list.size(); i++) {
            // generic progressions (AllGenres, AllMoods) are listed under every filter
            assertTrue(list.getGenre(i) == Genre.Blues || list.getGenre(i) == Genre.AllGenres);
        }
    }

    @Test
    public void moodAndFavoritesFilterTheRows() {
        list.update(0, Genre.AllGenres, Mood.Sad, true, products);
        assertTrue(list.size() > 0);
        for (int i = 0; i < list.size(); i++) {
            assertTrue(list.getMood(i) == Mood.Sad || list.getMood(i) == Mood.AllMoods);
        }
        list.update(0, Genre.Favorites, Mood.AllMoods, true, products);
        // Before anything is favourited, the favourites filter already holds the generic rows, so
        // that count is the baseline.
        int generic = list.size();
        list.update(3, Genre.AllGenres, Mood.AllMoods, true, products);
        // Row 2 is favourited while key index 3 is in force. The favourites listing then shows it
        // first, with its key shown as D#/Eb.
        list.setFavorite(2, true);
        list.update(0, Genre.Favorites, Mood.AllMoods, true, products);
        assertEquals(generic + 1, list.size());
        assertTrue(list.isFavorite(0));
        assertEquals("D#/Eb", list.getFavKey(0));
        list.setFavorite(0, false);
        list.update(0, Genre.Favorites, Mood.AllMoods, true, products);
        assertEquals(generic, list.size());
    }

    @Test
    public void namesAndNumeralsFollowTheKey() {
        // Key index 2 spells the first Breathy Blues row as D G, and index 7 as G C, while the
        // numerals stay I IV.
        list.update(2, Genre.Blues, Mood.Breathy, true, products);
        assertEquals("D G", list.getChordNames(0));
        assertEquals("I IV / Major", list.getDescription(0, new String[]{"Major", "Minor"}));
        app.trait.Progression progression = list.getProgression(0);
        assertEquals("D G", progression.getChordNamesText());
        assertEquals("D", progression.getScale().noteAt(0).getName());
        list.update(7, Genre.Blues, Mood.Breathy, true, products);
        assertEquals("G C", list.getChordNames(0));
    }

    @Test
    public void favoritesTempoAndArpeggioAreKeptInPreferences() {
        list.update(5, Genre.AllGenres, Mood.AllMoods, true, products);
        // The test treats list row 100 and library entry 100 as the same progression under
        // AllGenres, AllMoods and true.
        ProgressionLibrary.Progression saved = ProgressionLibrary.progressions.get(100);
        list.setFavorite(100, true);
        list.setBpm(100, 77);
        list.setArpeggio(100, Rhythm.Shuffle.index);
        // Resetting the shared library object leaves preferences as the only source from which the
        // new list can recover the favourite, 77 BPM and Shuffle.
        saved.favorite = false;
        saved.tempo = 100;
        saved.rhythm = Rhythm.Groove;

        ProgressionList restored = new ProgressionList();
        restored.update(5, Genre.AllGenres, Mood.AllMoods, true, products);
        assertTrue(restored.isFavorite(100));
        // The favourite key is the one in force when the row was saved, index 5, shown as F.
        assertEquals("F", restored.getFavKey(100));
        assertEquals(77, restored.getBpm(100));
        assertEquals(Rhythm.Shuffle, restored.getArpeggio(100));
        assertFalse(restored.isFavorite(101));
    }
}
