/*
 * Loads guitar voicings for named chords inside a Robolectric application context. It checks that
 * both spellings of a chord name load the same voicings, that every voicing sounds only chord
 * tones, and that the root is the lowest sounding note.
 */
package app.chord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import chords.ChordFinder;

@RunWith(RobolectricTestRunner.class)
public class ChordVoicingsTest {

    @Test
    public void bothSpellingsLoadTheSameVoicings() {
        Context context = RuntimeEnvironment.getApplication();
        List<List<Integer>> flat = ChordVoicings.loadVoicings("Bb7", context);
        assertFalse(flat.isEmpty());
        // A#7 is the sharp spelling of Bb7 and must load the identical list, order included.
        assertEquals(flat, ChordVoicings.loadVoicings("A#7", context));
        List<Integer> bb7 = Arrays.asList(10, 2, 5, 8);
        for (List<Integer> voicing : flat) {
            assertEquals(6, voicing.size());
            int bass = -1;
            for (int s = 0; s < 6; s++) {
                if (voicing.get(s) == -1) continue;
                // OPEN_STRINGS runs from high to low, so the last sounding string the loop meets
                // is the bass. A fret of -1 marks a muted string.
                bass = s;
                assertTrue(voicing.toString(), bb7.contains((ChordFinder.OPEN_STRINGS.get(s) + voicing.get(s)) % 12));
            }
            // The bass must be 10, the first entry of bb7, which is the root.
            assertEquals(voicing.toString(), 10, (ChordFinder.OPEN_STRINGS.get(bass) + voicing.get(bass)) % 12);
        }
    }

    @Test
    public void unknownNameLoadsNothing() {
        assertTrue(ChordVoicings.loadVoicings("H7", RuntimeEnvironment.getApplication()).isEmpty());
        assertFalse(ChordVoicings.isKnownChord("H7"));
        assertTrue(ChordVoicings.isKnownChord("Bb7"));
    }
}
