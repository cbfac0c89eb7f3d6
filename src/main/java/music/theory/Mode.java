/*
 * Defines the seven diatonic modes as fixed constants; the private constructor means no others can
 * be made. Each constant pairs an interval pattern with a table that spells a root on any pitch
 * class. Every getter returns the stored list itself, so all callers share one copy.
 */
package music.theory;

import java.util.Arrays;
import java.util.List;

/**
 * A diatonic mode: seven intervals above the root and the spelling of a root on each of the 12
 * pitch classes (the key signature with the fewest accidentals). getAll keeps the search order of
 * ProgressionLibrary: major and minor first.
 */
public class Mode {
    /**
     * Each pattern lists the seven degrees from the root. The spelling tables differ where a mode
     * prefers sharps or flats: pitch class 1 is Db in Major but C# in Minor, and 8 is Ab in Dorian
     * but G# in Minor.
     */
    public static final Mode
            MAJOR = new Mode("Major", Interval.ofNames("P1", "M2", "M3", "P4", "P5", "M6", "M7"),
                    "C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B"),
            MINOR = new Mode("Minor", Interval.ofNames("P1", "M2", "m3", "P4", "P5", "m6", "m7"),
                    "C", "C#", "D", "Eb", "E", "F", "F#", "G", "G#", "A", "Bb", "B"),
            DORIAN = new Mode("Dorian", Interval.ofNames("P1", "M2", "m3", "P4", "P5", "M6", "m7"),
                    "C", "C#", "D", "Eb", "E", "F", "F#", "G", "Ab", "A", "Bb", "B"),
            PHRYGIAN = new Mode("Phrygian", Interval.ofNames("P1", "m2", "m3", "P4", "P5", "m6", "m7"),
                    "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "Bb", "B"),
            LYDIAN = new Mode("Lydian", Interval.ofNames("P1", "M2", "M3", "A4", "P5", "M6", "M7"),
                    "C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B"),
            MIXOLYDIAN = new Mode("Mixolydian", Interval.ofNames("P1", "M2", "M3", "P4", "P5", "M6", "m7"),
                    "C", "Db", "D", "Eb", "E", "F", "F#", "G", "Ab", "A", "Bb", "B"),
            LOCRIAN = new Mode("Locrian", Interval.ofNames("P1", "m2", "m3", "P4", "d5", "m6", "m7"),
                    "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B");

    /**
     * This line must stay after the constants, because static fields initialise in textual order
     * and moving it above them would fill the list with nulls. Arrays.asList gives a fixed-size
     * list, so add or remove on it throws.
     */
    private static final List<Mode> ALL = Arrays.asList(MAJOR, MINOR, DORIAN, PHRYGIAN, LYDIAN, MIXOLYDIAN, LOCRIAN);

    private final String name;
    // Read by Scale.of, which shares this list with the scale
    final List<Interval> intervals;
    private final List<String> noteNames;

    private Mode(String name, List<Interval> intervals, String... noteNames) {
        this.name = name;
        this.intervals = intervals;
        // Arrays.asList wraps the varargs array as a view over it rather than copying it.
        this.noteNames = Arrays.asList(noteNames);
    }

    public static List<Mode> getAll() {
        return ALL;
    }

    public List<Interval> getIntervals() {
        return intervals;
    }

    public String getName() {
        return name;
    }

    /**
     * The root spelling for each pitch class, indexed 0 (C) to 11 (B).
     */
    public List<String> getNoteNames() {
        return noteNames;
    }
}
