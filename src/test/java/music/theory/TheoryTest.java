/*
 * Checks the music-theory layer: scales built from a mode and rooted on a MIDI note, chords taken
 * from a scale degree, and the chords of ProgressionLibrary. scaleOn builds a scale and then
 * applies its root, the order every chord test relies on. names joins a scale's note names with
 * spaces so a whole spelling is compared at once. Robolectric's runner lets the last test read
 * Android log output through ShadowLog.
 */
package music.theory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.norsaren.theory.exception.TheoryException;

import app.music.ProgressionLibrary;

@RunWith(RobolectricTestRunner.class)
public class TheoryTest {

    private static String names(Scale scale) {
        List<String> names = new ArrayList<>();
        for (Note note : scale.getNotes()) {
            names.add(note.getName());
        }
        return String.join(" ", names);
    }

    private static Scale scaleOn(Mode mode, int midi) {
        Scale scale = Scale.of(mode);
        // Scale.of alone leaves the scale unrooted, and aChordNeedsARootedScale shows inScale then
        // throws TheoryException.
        scale.applyRoot(Note.of(midi));
        return scale;
    }

    @Test
    public void scalesAreSpelledByTheKeyOfTheirMode() {
        // In MIDI, 62 is D and 63 is D#/Eb; the second line expects the flat spelling of E-flat
        // major, not sharps.
        assertEquals("D E F# G A B C#", names(scaleOn(Mode.MAJOR, 62)));
        assertEquals("Eb F G Ab Bb C D", names(scaleOn(Mode.MAJOR, 63)));
        assertEquals("F# G# A B C# D E", names(scaleOn(Mode.MINOR, 66)));
        assertEquals("D E F G A B C", names(scaleOn(Mode.DORIAN, 62)));
        assertEquals(7, Mode.getAll().size());
    }

    @Test
    public void chordsAreNamedAndNumberedInAKey() {
        Scale major = scaleOn(Mode.MAJOR, 62);
        // Degrees are zero-based: index 4 of D E F# G A B C# is A, so the seventh chord is A7,
        // numbered V7.
        ScaleChord dominant = ScaleChord.inScale(major, ChordShape.SEVENTH, 4);
        assertEquals("A7", dominant.getName());
        assertEquals("V7", dominant.formatIn(major));
        ScaleChord second = ScaleChord.inScale(major, ChordShape.TRIAD, 1);
        assertEquals("Em", second.getName());
        assertEquals("ii", second.formatIn(major));
        Scale minor = scaleOn(Mode.MINOR, 62);
        // Index 5 of D minor (D E F G A Bb C) is Bb, but it is numbered against D major, hence the
        // flat prefix in bVI.
        ScaleChord flatSix = ScaleChord.inScale(minor, ChordShape.TRIAD, 5);
        assertEquals("Bb", flatSix.getName());
        assertEquals("bVI", flatSix.formatIn(major));
    }

    @Test(expected = TheoryException.class)
    public void aChordNeedsARootedScale() {
        ScaleChord.inScale(Scale.of(Mode.MAJOR), ChordShape.TRIAD, 0);
    }

    @Test
    public void everyLibraryChordResolves() {
        assertTrue(ProgressionLibrary.progressions.size() > 200);
        for (ProgressionLibrary.Progression progression : ProgressionLibrary.progressions) {
            for (ProgressionLibrary.ChordMatch match : progression.chords) {
                // progression.id is the failure message, naming the progression whose match is
                // null.
                assertNotNull(progression.id, match);
            }
        }
        // A chord can also fail silently, so the test checks that nothing was logged under this
        // tag.
        assertTrue(ShadowLog.getLogsForTag("CPM Chord Not Found").isEmpty());
    }
}
