/*
 * Exercises the DalreZo singleton under Robolectric. exportSong writes export.mid into the app's
 * external files dir and offers it through a chooser, and the first test parses that file back
 * with MidiFile. playSong drives a listener from the main looper, which the second test advances
 * in virtual time. Both tests call init on the shared instance first, and setUp clears
 * FileProvider's static root cache so each test's own files dir is used.
 */
package dalrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.trait.Progression;
import app.trait.Rhythm;
import dialog.InstrumentPickerDialog.Instrument;
import midi.MidiFile;
import midievents.NoteOnEvent;
import midievents.TimedEvent;
import midimeta.TempoEvent;
import music.theory.ChordShape;
import music.theory.Mode;
import music.theory.Note;
import music.theory.Scale;
import music.theory.ScaleChord;

@RunWith(RobolectricTestRunner.class)
public class DalreZoTest {

    /**
     * Builds a three-chord progression on a major scale rooted at MIDI 60, taking indices 0, 4 and
     * 5 as a triad, a seventh and a triad, in the Arpeggio rhythm at the given tempo.
     */
    private static Progression song(int tempo) {
        Scale scale = Scale.of(Mode.MAJOR);
        scale.applyRoot(Note.of(60));
        List<ScaleChord> chords = Arrays.asList(ScaleChord.inScale(scale, ChordShape.TRIAD, 0),
                ScaleChord.inScale(scale, ChordShape.SEVENTH, 4), ScaleChord.inScale(scale, ChordShape.TRIAD, 5));
        return new Progression(chords, scale, Rhythm.Arpeggio, tempo);
    }

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
    }

    public static void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps each authority's root in a static cache, and every test has its own files dir
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is not public, so reflection must open it before the static map can be read
        // and cleared.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void exportHoldsEachBarsChordTonesAtTheSongsTempo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DalreZo.getInstance().init(app);
        Progression progression = song(90);
        DalreZo.getInstance().exportSong(progression);

        File file = new File(app.getExternalFilesDir(null), "export.mid");
        MidiFile midi = new MidiFile(new FileInputStream(file));
        assertEquals(2, midi.getTracks().size());
        float bpm = 0;
        // The tempo is read from the first track, and if several TempoEvents appear the last one
        // wins.
        for (TimedEvent event : midi.getTracks().get(0).getEvents()) {
            if (event instanceof TempoEvent) {
                bpm = ((TempoEvent) event).getBpm();
            }
        }
        assertEquals(90f, bpm, 0.01f);
        int notes = 0;
        for (TimedEvent event : midi.getTracks().get(1).getEvents()) {
            if (event instanceof NoteOnEvent) {
                // Each chord is taken to fill 1920 ticks, so integer division maps a note onset to
                // its chord; for example, tick 2000 gives index 1, the seventh chord.
                ScaleChord chord = progression.getChords().get((int) (event.getTick() / 1920));
                Set<Integer> tones = new HashSet<>();
                for (Note note : chord.getNotes()) {
                    tones.add(note.getPitchClass());
                }
                // Only the pitch class is compared, so the octave the arpeggio uses does not
                // matter; pitch 64 gives 4, which must be among the chord's classes.
                assertTrue(tones.contains(((NoteOnEvent) event).getPitch() % 12));
                notes++;
            }
        }
        // This is only a lower bound: three onsets are the least accepted, and the count does not
        // check that they fall in different bars.
        assertTrue(notes >= 3);

        // The export is expected to start a chooser wrapping a send intent, whose stream URI must
        // come from the app's FileProvider authority.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.privedor.chordprogressionmaster.provider", stream.getAuthority());
    }

    @Test
    public void aPlayedSongTicksEachChordThenFinishes() {
        DalreZo.getInstance().init(RuntimeEnvironment.getApplication());
        List<Integer> ticks = new ArrayList<>();
        boolean[] finished = new boolean[1];
        DalreZo.getInstance().playSong(song(120), 0, Instrument.Guitar, new DalreZo.PlaybackListener() {
            @Override
            public void onPlaybackFinished() {
                finished[0] = true;
            }

            @Override
            public void onTick(int chordIndex) {
                ticks.add(chordIndex);
            }
        });
        // Virtual time on the paused main looper: 3000 ms must carry playback past the start of
        // the second chord but not the third, with no finish reported yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Arrays.asList(0, 1), ticks);
        assertFalse(finished[0]);
        // The further 3100 ms, 6100 in all, must cover the third chord and the end of the song, so
        // onPlaybackFinished has fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(Arrays.asList(0, 1, 2), ticks);
        assertTrue(finished[0]);

        // Stops the shared singleton so its playback does not keep running into a later test.
        DalreZo.getInstance().stopPlayback();
    }
}
