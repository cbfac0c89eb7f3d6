/*
 * Round-trips MidiFile through its writer and parser, feeds the parser a hand-built byte stream,
 * and checks the bundled arpeggios resource against Rhythm. describe reduces a track to its
 * note-on and note-off events as "on|off tick channel pitch velocity" joined by commas. As a
 * result, every other event kind drops out of each comparison.
 */
package midi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.trait.Rhythm;

import midievents.NoteOffEvent;
import midievents.NoteOnEvent;
import midievents.TimedEvent;

import midimeta.TempoEvent;
import midimeta.TimeSignatureEvent;

public class MidiFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writtenFileReadsBackItsEvents() throws IOException {
        Track meta = new Track();
        TimeSignatureEvent timeSig = new TimeSignatureEvent();
        // Three-eight time is written and must read back as numerator 3 and denominator 8.
        timeSig.set(3, 8, 24, 8);
        TempoEvent tempo = new TempoEvent();
        tempo.setBpm(90);
        meta.addEvent(timeSig);
        meta.addEvent(tempo);
        Track notes = new Track();
        // Notes are added out of tick order, with the off at 2400 first, to check that the track
        // orders them by tick.
        notes.addEvent(new NoteOffEvent(2400, 1, 64, 0));
        notes.addEvent(new NoteOnEvent(0, 1, 60, 100));
        notes.addEvent(new NoteOnEvent(200, 1, 64, 80));
        notes.addEvent(new NoteOnEvent(200, 1, 60, 0));
        notes.close();
        // close is called twice to check that it is idempotent; the length assertion below would
        // grow if a second End-of-Track were added.
        notes.close();
        File file = folder.newFile("out.mid");
        // 480 is the resolution, in ticks per quarter note, written to the header and checked
        // again after reading.
        new MidiFile(480, Arrays.asList(meta, notes)).writeTo(file);
        // Under the MIDI file standard the header chunk takes 14 bytes and each track chunk an
        // 8-byte header, leaving 19 and 22 bytes of event data for the two tracks.
        assertEquals(14 + 8 + 19 + 8 + 22, file.length()); // a single End-of-Track per track

        MidiFile read;
        try (InputStream in = new FileInputStream(file)) {
            read = new MidiFile(in);
        }
        assertEquals(480, read.getResolution());
        assertEquals(2, read.getTracks().size());
        List<TimedEvent> metas = read.getTracks().get(0).getEvents();
        assertEquals(3, ((TimeSignatureEvent) metas.get(0)).getNumerator());
        assertEquals(8, ((TimeSignatureEvent) metas.get(0)).getDenominator());
        assertEquals(90f, ((TempoEvent) metas.get(1)).getBpm(), 0.01f);
        // Events read back sorted by tick, the two events at tick 200 keep their insertion order,
        // and a velocity-0 note-on stays a note-on rather than becoming a note-off.
        assertEquals("on 0 1 60 100, on 200 1 64 80, on 200 1 60 0, off 2400 1 64 0",
                describe(read.getTracks().get(1)));
    }

    @Test
    public void readingHonoursRunningStatus() throws IOException {
        // The track mixes events the parser must step over with notes under running status, and
        // only the note events survive describe.
        int[] track = {0x00, 0xFF, 0x03, 0x03, 'a', 'b', 'c', // track name, skipped
                0x00, 0xC0, 0x05, // program change, one data byte
                0x00, 0x90, 0x3C, 0x64, 0x60, 0x40, 0x50, 0x81, 0x00, 0x3C, 0x00, // running status
                0x00, 0xB0, 0x07, 0x64, // control change, two data bytes
                0x10, 0x80, 0x40, 0x00, 0x00, 0xF0, 0x02, 0x7E, 0xF7, 0x00, 0xFF, 0x2F, 0x00};
        // The last header entry is the track length, so the chunk size always matches the array.
        int[] head = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, track.length};
        byte[] bytes = new byte[head.length + track.length];
        for (int i = 0; i < bytes.length; i++) {
            // Entries above 0x7F narrow to negative bytes but keep their bit pattern.
            bytes[i] = (byte) (i < head.length ? head[i] : track[i - head.length]);
        }
        MidiFile read = new MidiFile(new ByteArrayInputStream(bytes));
        assertEquals(96, read.getResolution());
        // The expected ticks are cumulative delta times, so miscounting the length of any skipped
        // event would shift every later tick.
        assertEquals("on 0 0 60 100, on 96 0 64 80, on 224 0 60 0, off 240 0 64 0",
                describe(read.getTracks().get(0)));
    }

    @Test
    public void arpeggiosHoldATrackForEveryRhythm() throws IOException {
        MidiFile file;
        // The relative path resolves against the working directory, so the test must run from the
        // module root.
        try (InputStream in = new FileInputStream("src/main/res/raw/arpeggios")) {
            file = new MidiFile(in);
        }
        // The file must hold one track per rhythm, looked up by rhythm.index.
        assertEquals(Rhythm.VALUES.length, file.getTracks().size());
        List<Integer> pitches = Arrays.asList(60, 72, 76, 79, 84);
        for (Rhythm rhythm : Rhythm.VALUES) {
            Track track = file.getTracks().get(rhythm.index);
            // rhythm.id serves as the failure message, and a non-empty description means the track
            // holds at least one note event.
            assertTrue(rhythm.id, !describe(track).isEmpty());
            for (TimedEvent event : track.getEvents()) {
                // No event may lie beyond tick 1920.
                assertTrue(rhythm.id, event.getTick() <= 1920);
                if (event instanceof NoteOnEvent) {
                    // Both onsets and releases must use only pitches 60, 72, 76, 79 and 84.
                    assertTrue(rhythm.id, pitches.contains(((NoteOnEvent) event).getPitch()));
                } else if (event instanceof NoteOffEvent) {
                    assertTrue(rhythm.id, pitches.contains(((NoteOffEvent) event).getPitch()));
                }
            }
        }
    }

    private static String describe(Track track) {
        List<String> notes = new ArrayList<>();
        for (TimedEvent e : track.getEvents()) {
            if (e instanceof NoteOnEvent) {
                NoteOnEvent n = (NoteOnEvent) e;
                notes.add("on " + e.getTick() + " " + n.getChannel() + " " + n.getPitch() + " " + n.getVelocity());
            } else if (e instanceof NoteOffEvent) {
                NoteOffEvent n = (NoteOffEvent) e;
                notes.add("off " + e.getTick() + " " + n.getChannel() + " " + n.getPitch() + " " + n.getVelocity());
            }
        }
        return String.join(", ", notes);
    }
}
