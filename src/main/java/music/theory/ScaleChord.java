package music.theory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.norsaren.theory.exception.TheoryException;

/**
 * Represents a tonal chord.
 * Provides methods to get chord symbol/name and Roman numeral symbol.
 */
public class ScaleChord extends Scale {
    // All unique interval structures possible for chords
    private static final HashMap<List<Interval>, String> SYMBOLS_BY_CHORD = new HashMap<>();
    // Contains pairs of chord symbols and interval structures
    public static final HashMap<String, List<Interval>> CHORDS_BY_SYMBOL = new HashMap<>();
    // Reused buffer for formatIn
    private static StringBuilder buffer = new StringBuilder();
    private static final List<String> ROMAN_NUMERALS =
            Arrays.asList("I", "II", "III", "IV", "V", "VI", "VII");

    static {
        // Keys are matched by list equality, so a chord only gets a symbol when its intervals
        // match one of these lists exactly and in the same order. Interval equality compares
        // semitones and degree.
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "M3", "P5"), "");
        // Не поддерживается mmaj7, aug chords, msus chords, sus5 chords
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "m3", "P5"), "m");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "m3", "d5"), "°");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "M3", "P5", "M7"), "maj7");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "m3", "P5", "m7"), "m7");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "M3", "P5", "m7"), "7");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "m3", "d5", "m7"), "m7(b5)");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "M3", "P5", "M7", "M9"), "maj9");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "m3", "P5", "m7", "M9"), "m9");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "m3", "P5", "m7", "m9"), "m7(b9)");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "M3", "P5", "m7", "M9"), "9");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "m3", "d5", "m7", "m9"), "m7b5b9");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "P5"), "5");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "d5"), "(b5)");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "A5"), "(#5)");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "M2", "P5"), "sus2");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "m2", "P5"), "sus(b2)");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "m2", "d5"), "susb2b5");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "P4", "P5"), "sus4");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "A4", "P5"), "sus(#4)");
        SYMBOLS_BY_CHORD.put(Interval.ofNames("P1", "P4", "d5"), "sus4(b5)");

        // Every symbol here is distinct, so the reverse map holds one entry per interval
        // structure.
        for (Map.Entry<List<Interval>, String> entry : SYMBOLS_BY_CHORD.entrySet()) {
            CHORDS_BY_SYMBOL.put(entry.getValue(), entry.getKey());
        }
    }

    // Private, must be created from static context
    private ChordShape shape;
    private Scale scale;
    private int degree;

    private ScaleChord() {

    }

    /**
     * Creates chord from the notes of a scale.
     * @param scale scale from which the notes are taken. Should have mode and root note applied.
     * @param shape required chord shape with encoded intervals
     * @param degree starting scale degree (zero-based) from which the chord is built.
     */
    public static ScaleChord inScale(Scale scale, ChordShape shape, int degree) {
        // Both checks are needed because noteAt and Interval.between need named scale notes to
        // work from.
        if (scale.getMode() == null) {
            throw new TheoryException("Can't create In-Scale-Mode Chord when Scale wasn't created from Mode");
        }
        if (scale.getNotes().isEmpty()) {
            throw new TheoryException("Can't create In-Scale-Mode Chord when the specific Scale Note wasn't applied");
        }

        ScaleChord chord = new ScaleChord();
        chord.shape = shape;
        chord.scale = scale;
        chord.degree = degree;
        // The degree may be negative or past the scale size, because noteAt shifts the octave.
        Note root = scale.noteAt(degree);
        List<Integer> intervals = shape.getIntervals();

        for (int i = 0; i < intervals.size(); i++) {
            // Offsets can run past the scale. For example, degree 4 with SEVENTH in a 7-note scale
            // reads 4, 6, 8 and 10, so 8 and 10 come from the next octave.
            int deg = degree + intervals.get(i);
            // Intervals are measured from the chord root and must stay within 24 semitones and 15
            // degrees, or Interval.create throws.
            chord.intervals.add(Interval.between(root, scale.noteAt(deg)));
            chord.notes.add(Note.copy(scale.noteAt(deg)));
        }

        return chord;
    }

    @Override
    public String getName() {
        return noteAt(0).getName() + SYMBOLS_BY_CHORD.get(intervals);
    }

    public Scale getScale() {
        return scale;
    }

    /** Returns Roman numeral symbol of the chord relative to the given scale:
     * flats or sharps for the difference between both scales' notes at this degree,
     * the numeral in lower case for minor, diminished and sus chords,
     * then the chord symbol without m/M.
     * Example: "V7", "bIII" etc. */
    public String formatIn(Scale scale) {
        // The buffer is static and shared, so it must be reset before each call or the previous
        // result leaks in.
        buffer.setLength(0);

        if (scale != null) {
            // Adds one "b" or "#" per semitone of difference between the two scales' notes at this
            // degree. For example, E (64) in the given scale against Eb (63) here gives "b", so
            // the result reads "bIII".
            int keyMidi = scale.noteAt(degree).getMidi();
            int chordMidi = this.scale.noteAt(degree).getMidi();
            while (chordMidi != keyMidi) {
                if (chordMidi < keyMidi) {
                    buffer.append("b");
                    chordMidi++;
                } else {
                    buffer.append("#");
                    chordMidi--;
                }
            }
        }

        // The double modulo maps any degree into 0..6. For example, -1 becomes 6, which reads
        // "VII".
        String numeral = ROMAN_NUMERALS.get((((degree % 7) + 7) % 7) ); // For non negative
        String symbol = SYMBOLS_BY_CHORD.get(intervals);

        // Counts as minor when the symbol has an "m" not followed by "a", a "°" or "sus". So "m7"
        // and "sus4" lowercase the numeral, while "maj7" keeps it upper case.
        boolean isMinor = !symbol.replaceAll("[m](?!a)|°|sus", "").equals(symbol);
        if (isMinor) {
            numeral = numeral.toLowerCase();
        }
        // Drops the m/M quality letter but leaves "maj" intact. For example, "m7(b5)" becomes
        // "7(b5)" and "maj7" stays as it is.
        symbol = symbol.replaceAll("[mM](?!a)", "");

        return buffer.append(numeral).append(symbol).toString();
    }

    /**
     * Zero-based scale degree from which the chord is built.
     * */
    public int getDegree() {
        return degree;
    }

    @Override
    public String toString() {
        return getName() + " " +notes.toString();
    }
}
