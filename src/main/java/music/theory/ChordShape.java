/*
 * A fixed set of chord shapes, each a list of scale-step offsets counted from the degree the chord
 * starts on. TRIAD's 0, 2, 4 takes every other scale note, and getAll returns the six shapes in
 * the order they were added.
 */
package music.theory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChordShape {
    public static final ChordShape
            TRIAD = new ChordShape(Arrays.asList(0, 2, 4), "Triad"),
            SEVENTH = new ChordShape(Arrays.asList(0, 2, 4, 6), "Seventh"),
            NINTH = new ChordShape(Arrays.asList(0, 2, 4, 6, 8), "Ninth"),
            POWER = new ChordShape(Arrays.asList(0, 4), "Power"),
            SUS2 = new ChordShape(Arrays.asList(0, 1, 4), "Sus2"),
            SUS4 = new ChordShape(Arrays.asList(0, 3, 4), "Sus4");

    private static final List<ChordShape> ALL = new ArrayList<>();

    static {
        // The constants above are initialised before this block runs, so every shape added here is
        // non-null; getAll hands out this same list.
        ALL.add(TRIAD);
        ALL.add(SEVENTH);
        ALL.add(NINTH);
        ALL.add(POWER);
        ALL.add(SUS2);
        ALL.add(SUS4);
    }

    private String name;
    /**
     * The offsets count scale steps, not semitones: SUS4's 3 picks the fourth note of the scale,
     * whatever its pitch.
     */
    private List<Integer> intervals;

    private ChordShape(List<Integer> intervals, String name) {
        this.name = name;
        this.intervals = intervals;
    }

    /**
     * @return all available chord structures
     */
    public static List<ChordShape> getAll() {
        return ALL;
    }

    /**
     * @return Degree intervals of Chord between parent scale notes. In-Scale-Only
     */
    public List<Integer> getIntervals() {
        return intervals;
    }
}
