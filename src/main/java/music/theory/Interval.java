/*
 * Interval models the gap between two notes as a semitone count paired with a degree count, and
 * names it from a table indexed by semitones. of parses a name, create builds an interval from a
 * degree and a semitone count and picks the tabled name that contains the degree, and between
 * measures two named notes through distance. apply goes the other way: it shifts a note up by the
 * semitones, then nameFrom spells the result by counting letters by degree and adding flats or
 * sharps until the spelling reaches the target midi. nameFrom writes into a single static
 * StringBuilder shared by every call.
 */
package music.theory;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.norsaren.theory.exception.TheoryException;

/**
 * Interval between two notes: an amount of semitones (0..24) and of degrees (1..15),
 * named like "P5", "m3" or "AA4".
 */
public class Interval implements Comparable<Interval> {
    /**
     * Maps each spelling in the table below to its row index, which is its semitone count; of
     * rejects any name not found here.
     */
    private static final HashMap<String, Integer> SEMITONE_BY_NAME = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private static final HashMap<Integer, List<String>> NAMES_BY_SEMITONE = new HashMap<>();

    static {
        // Row i holds the spellings of i semitones, with the plain name first; the loop below
        // reads exactly 25 rows, so the table must keep that many.
        String[][] intervalNames = {
                {"P1","d2","ddd3"},
                {"m2","A1","dd3"},
                {"M2","d3","AA1","ddd4"},
                {"m3","A2","AAA1","dd4"},
                {"M3","d4","AA2","ddd5"},
                {"P4","A3","AAA2","dd5"},
                {"d5","A4","AA3","dd6"},
                {"P5","d6","AA4","ddd7"},
                {"m6","A5","AAA4","dd7"},
                {"M6","d7","AA5","ddd8"},
                {"m7","A6","AAA5","dd8"},
                {"M7","d8","AA6","dd9"},
                {"P8","A7","AAA6","d9"},
                {"m9","A8","AA7","dd10"},
                {"M9","d10","AA8","ddd11"},
                {"m10","A9","AAA8","dd11"},
                {"M10","d11","AA9","ddd12"},
                {"P11","A10","AAA9","dd12"},
                {"d12","A11","AA10","dd13"},
                {"P12","d13","AA11","ddd14"},
                {"m13","A12","AAA11","dd14"},
                {"M13","d14","AA12","ddd15"},
                {"m14","A13","AAA12","dd15"},
                {"M14","d15","AA13"},
                {"P15","A14","AAA13"}
        };

        for (int i = 0; i < 25; i++) {
            for (String name: intervalNames[i]) {
                SEMITONE_BY_NAME.put(name, i);
            }
            NAMES_BY_SEMITONE.put(i, Arrays.asList(intervalNames[i]));
        }
    }

    /**
     * Cleared at the start of each nameFrom call and read out with toString before the method
     * returns.
     */
    private static StringBuilder sb = new StringBuilder();

    /**
     * Amount of semitones between notes,
     * can be in range of 0..24 semitones inclusive
     */
    private int semitones;
    private int degree;
    private String name;

    private Interval() {

    }

    public static List<Interval> ofNames(String... names) {
        List<Interval> intervals = new ArrayList<>();
        for (String name : names) {
            intervals.add(Interval.of(name));
        }
        return intervals;
    }

    public static Interval of(String name) {
        if (!SEMITONE_BY_NAME.containsKey(name)) {
            throw new TheoryException("Unknown interval: " + name);
        }

        Interval interval = new Interval();
        interval.semitones = SEMITONE_BY_NAME.get(name);
        // Strips the quality letters and keeps the degree digits, so "AA4" gives 4 and "m10" gives
        // 10.
        interval.degree = Integer.valueOf(name.replaceAll("[A-z]", ""));
        interval.name = name;

        return interval;
    }

    /**
     * Creates interval between two notes, they can be in any order.
     * */
    public static Interval between(Note A, Note B) {
        // The degree comes from letter distance and the semitones from the absolute midi gap, so
        // both notes must be named, and create throws for gaps over 24 semitones or 15 degrees.
        return Interval.create(Interval.distance(A, B), Math.abs(A.getMidi() - B.getMidi()));
    }

    public static Interval create(int degree, int semitones) {
        if (semitones > 24 || semitones < 0) {
            throw new TheoryException("Semitones is out of range [0..24] when creating interval: " + semitones);
        }

        if (degree > 15 || degree < 1) {
            throw new TheoryException("Degrees are out of range [1..15] when creating interval: " + degree);
        }

        Interval interval = new Interval();
        interval.semitones = semitones;
        interval.degree = degree;

        // For example, create(5, 7) scans {"P5","d6","AA4","ddd7"} and picks "P5".
        final List<String> matchingNames = NAMES_BY_SEMITONE.get(semitones);

        // Assuming zero or one exact match
        for (String name : matchingNames) {
            // This is a substring test: degree 1 with 2 semitones yields "AA1". If no spelling
            // contains the degree, the name stays null.
            if (name.contains(String.valueOf(degree))) {
                interval.name = name;
                break;
            }
        }

        return interval;
    }

    /**
     * Amount of degrees detected between first note and second note.
     */
    public static int distance(Note A, Note B) {
        if (!A.hasName() || !B.hasName()) {
            throw new TheoryException("Can't identify distance when A note name or B note name was not provided.");
        }
        // Removing the accidentals gives the octave of the written letter. B# at midi 72 gives
        // (72+0-1)/12 = 5, whereas 72/12 alone would give 6.
        int rootOctave = ( A.getMidi() + A.countFlats() - A.countSharps() )/ 12;
        int topOctave = ( B.getMidi() + B.countFlats() - B.countSharps() )/ 12;

        int lettersPerOctave = 7;
        String names = "CDEFGAB";
        int rootValue = names.indexOf(A.getName().charAt(0)) + rootOctave * lettersPerOctave;
        int topValue = names.indexOf(B.getName().charAt(0)) + topOctave * lettersPerOctave;
        // Counts letters inclusively: C5 to G5 gives |0-4|+1 = 5.
        return Math.abs(rootValue - topValue) + 1;
    }

    /**
     * Returns name for note B: the letter of note A moved by the interval's degrees,
     * with flats or sharps set to match the midi value of B
     */
    public static String nameFrom(Note A, Interval interval, Note B) {
        if (!A.hasName()) {
            throw new TheoryException("Can't identify new note title when A note has no name");
        }

        String names = "CDEFGAB";
        int rootLetterIndex = names.indexOf(A.getName().charAt(0));
        // A with degree 3 gives (5+3-1)%7 = 0, which is C, and a carry of 1 because the count
        // passes B into the next octave.
        int newLetterIndex = (rootLetterIndex + interval.getDegree() - 1) % 7;
        int octaveCarry = (((rootLetterIndex + interval.getDegree()) - 1) / 7);
        // - 1 is called "zero indexing"

        int rootOctave = (A.getMidi() + A.countFlats() - A.countSharps()) / 12;
        int newMidi = (rootOctave + octaveCarry) * 12 +
                Note.NOTE_OFFSETS.get(names.charAt(newLetterIndex));

        sb.setLength(0);
        sb.append(names.charAt(newLetterIndex));
        // Add b or # according to interval
        while ((newMidi - B.getMidi()) != 0) {
            if ((newMidi - B.getMidi() > 0)) {
                newMidi--;
                sb.append("b");
                continue;
            }
            newMidi++;
            sb.append("#");
        }

        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares semitones and degree but not the name, so two intervals built the same way are
        // equal even if one name is null.
        if (!(obj instanceof Interval)) {
            return false;
        }

        Interval other = (Interval) obj;
        return this.getSemitones() == other.getSemitones() &&
                this.getDegree() == other.getDegree();
    }

    public Note apply(Note note) {
        // Note.of throws if the result would exceed midi 127; an unnamed source note gives an
        // unnamed result.
        Note upper = Note.of(note.getMidi() + this.semitones);
        if (note.hasName())
            upper.setNameUnchecked(Interval.nameFrom(note, this, upper));

        return upper;
    }

    @Override
    public int hashCode() {
        // Uses only semitones, which equal intervals always share, so it stays consistent with
        // equals.
        return 235 + this.semitones;
    }

    @Override
    public int compareTo(Interval o) {
        // Orders by semitones alone, so "d5" and "A4" compare as 0 even though equals is false.
        return this.getSemitones() - o.getSemitones();
    }

    @Override
    public String toString() {
        // Prints "null" for the name when create found no matching spelling.
        return this.getName() + "[" + String.valueOf(semitones) + "]";
    }

    public int getDegree() {
        return degree;
    }

    public String getName() {
        return name;
    }

    public int getSemitones() {
        return semitones;
    }
}
