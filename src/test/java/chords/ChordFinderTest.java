/*
 * Checks the guitar voicing search: the tuning table, and that the voicings found for a chord are
 * few, distinct and playable. Each chord is given as pitch classes with the root first.
 */
package chords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ChordFinderTest {

    // Checks one voicing: six frets in range, span of the fretted notes, only chord tones, every
    // tone present, the root on the lowest sounding string.
    static void assertPlayable(List<Integer> voicing, List<Integer> chord) {
        assertEquals(6, voicing.size());
        Set<Integer> sounding = new HashSet<>();
        int bass = -1;
        int low = Integer.MAX_VALUE;
        int high = Integer.MIN_VALUE;
        for (int s = 0; s < 6; s++) {
            int fret = voicing.get(s);
            // A fret of -1 is a muted string, and the highest fret allowed is 15.
            assertTrue(voicing.toString(), fret >= -1 && fret <= 15);
            if (fret == -1) continue;
            // Strings run from high to low, so the last sounding string is the bass.
            bass = s;
            sounding.add((ChordFinder.OPEN_STRINGS.get(s) + fret) % 12);
            // Only fretted notes set the span, so open strings never widen it. If nothing is
            // fretted, high stays at MIN_VALUE and the span check passes.
            if (fret > 0) {
                low = Math.min(low, fret);
                high = Math.max(high, fret);
            }
        }
        assertTrue(voicing.toString(), high == Integer.MIN_VALUE || high - low <= 3);
        assertEquals(voicing.toString(), new HashSet<>(chord), sounding);
        assertEquals(voicing.toString(), chord.get(0).intValue(),
                (ChordFinder.OPEN_STRINGS.get(bass) + voicing.get(bass)) % 12);
    }

    @Test
    public void openStringsAreStandardTuningHighEFirst() {
        assertEquals(Arrays.asList(4, 11, 7, 2, 9, 4), ChordFinder.OPEN_STRINGS);
    }

    @Test
    public void findsPlayableVoicingsForCMajorAndG7() {
        // The two chords are C major and G7.
        for (List<Integer> chord : Arrays.asList(Arrays.asList(0, 4, 7), Arrays.asList(7, 11, 2, 5))) {
            List<List<Integer>> voicings = ChordFinder.findVoicings(chord);
            assertFalse(voicings.isEmpty());
            assertTrue(voicings.size() <= 3);
            // Equal sizes after copying the voicings into a set prove that no voicing repeats.
            assertEquals(voicings.size(), new HashSet<>(voicings).size());
            for (List<Integer> voicing : voicings) {
                // For open C, [0, 1, 0, 2, 3, -1] sounds 4, 0, 7, 4, 0 from high to low. The A
                // string's 9 + 3 = 12 gives root 0 as the bass, and the fretted span is 3 - 1 = 2.
                assertPlayable(voicing, chord);
            }
        }
        // Open C (x32010) comes first
        assertEquals(Arrays.asList(0, 1, 0, 2, 3, -1), ChordFinder.findVoicings(Arrays.asList(0, 4, 7)).get(0));
    }
}
