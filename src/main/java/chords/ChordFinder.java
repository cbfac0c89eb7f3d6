/*
 * Searches standard-tuning fretboard shapes for a set of pitch classes and returns the best few as
 * six-fret lists. findVoicings normalizes and dedupes the tones, then asks candidates for every
 * shape that sounds the required tones. For large chords it loosens that requirement one dropped
 * tone per round. candidates builds the allowed frets of each string for every four-fret window,
 * collect enumerates all combinations recursively and isValid filters them. The survivors are
 * sorted by cost, then lowest fretted fret, then fret order, and findVoicings skips repeats and
 * shapes sharing bass string and position with one already chosen.
 */
package chords;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds guitar voicings for a chord given by its pitch classes, in standard tuning.
 *
 * A voicing is a list of six frets in OPEN_STRINGS order (string 0 = high E on top, string 5 =
 * low E), -1 for a muted string. Every voicing returned follows these rules:
 * <ul>
 * <li>frets are -1 (muted) or 0..15, and every sounding string plays a chord tone;</li>
 * <li>the lowest sounding string (highest index not muted) plays the root, pitchClasses.get(0),
 * and no other string sounds a lower pitch;</li>
 * <li>fretted notes (fret 1 and up) lie within four adjacent frets (highest - lowest &lt;= 3), open
 * strings may ring at any position;</li>
 * <li>mutes: every string below the lowest sounding one is muted, and above it at most one string
 * may be muted, and only an inner one (never string 0); at least four strings sound;</li>
 * <li>at most four fingers: up to four fretted notes, or a barre on the lowest fret with no open
 * string and at most three notes above the barre;</li>
 * <li>all chord tones sound. Chords of five or more distinct tones may leave some out when no
 * voicing holds them all: first the fifth (7 semitones above the root), then the other tones
 * in the order given, but never the root, the third (3 or 4 semitones) or the seventh (10 or
 * 11 semitones).</li>
 * </ul>
 */
public class ChordFinder {
    // Pitch classes of the open strings, high E (string 0) down to low E (string 5)
    public static final List<Integer> OPEN_STRINGS =
            Collections.unmodifiableList(Arrays.asList(4, 11, 7, 2, 9, 4));
    // MIDI notes of the open strings in the same order, to compare real pitches
    private static final int[] OPEN_MIDI = {64, 59, 55, 50, 45, 40};
    private static final int STRINGS = 6;
    private static final int MAX_FRET = 15;
    // Fretted notes span at most this many frets
    private static final int SPAN = 4;
    /**
     * With at most one inner mute, this forces the bass onto string 3 or lower.
     */
    private static final int MIN_SOUNDING = 4;
    /**
     * Caps both the size of findVoicings' result and how long its drop rounds keep going.
     */
    private static final int MAX_VOICINGS = 3;

    private ChordFinder() {
    }

    /**
     * Returns up to three distinct voicings, best first, or an empty list if none fits. Voicings
     * holding more chord tones come first; among equal ones, fewer mutes and lower positions win
     * (cost = 3 per muted string + the highest fret). A voicing is skipped when an earlier one
     * already has the same bass string and the same lowest fretted fret, so the three differ in
     * shape or position.
     */
    public static List<List<Integer>> findVoicings(List<Integer> pitchClasses) {
        List<List<Integer>> result = new ArrayList<>();
        if (pitchClasses.isEmpty()) {
            return result;
        }
        // floorMod maps e.g. -1 to 11 and 14 to 2; the LinkedHashSet drops repeats but keeps first
        // order, so the first given tone stays the root.
        List<Integer> tones = new ArrayList<>(new LinkedHashSet<>(normalize(pitchClasses)));
        int root = tones.get(0);
        // Chords of up to four distinct tones get no drop order, so only the all-tones round runs.
        List<Integer> dropOrder = tones.size() >= 5 ? dropOrder(tones, root) : new ArrayList<>();

        List<int[]> chosen = new ArrayList<>();
        Set<List<Integer>> seen = new LinkedHashSet<>();
        // Round n requires every tone but the first n of dropOrder; e.g. tones 0,4,7,10,2 give
        // dropOrder 7,2, so rounds require all five, then all but 7, then all but 7 and 2,
        // stopping once three are chosen.
        for (int dropped = 0; dropped <= dropOrder.size() && chosen.size() < MAX_VOICINGS; dropped++) {
            Set<Integer> required = new LinkedHashSet<>(tones);
            required.removeAll(dropOrder.subList(0, dropped));
            // candidates builds fret options from all tones, so a dropped tone may still sound; it
            // is only no longer required.
            for (int[] voicing : candidates(tones, root, required)) {
                if (chosen.size() >= MAX_VOICINGS) break;
                List<Integer> asList = toList(voicing);
                // Later rounds find the earlier rounds' voicings again, since they still hold
                // every required tone; seen keeps them from being added twice.
                if (!seen.add(asList) || samePlace(voicing, chosen)) continue;
                chosen.add(voicing);
                result.add(asList);
            }
        }
        return result;
    }

    private static List<Integer> normalize(List<Integer> pitchClasses) {
        List<Integer> out = new ArrayList<>();
        for (int pc : pitchClasses) {
            out.add(Math.floorMod(pc, 12));
        }
        return out;
    }

    // The fifth first, then the other tones in the order given; root, third and seventh stay.
    private static List<Integer> dropOrder(List<Integer> tones, int root) {
        List<Integer> order = new ArrayList<>();
        for (int pc : tones) {
            // The second loop skips interval 7, so a fifth is listed once, ahead of everything
            // else.
            if (interval(root, pc) == 7) order.add(pc);
        }
        for (int pc : tones) {
            int i = interval(root, pc);
            // A five-tone chord made only of root, thirds, fifth and sevenths, e.g. 0,3,4,10,11,
            // gets an empty order and only its all-tones round.
            if (i != 0 && i != 3 && i != 4 && i != 7 && i != 10 && i != 11) order.add(pc);
        }
        return order;
    }

    private static int interval(int root, int pc) {
        // Keeps the result in 0..11 when pc is below root, e.g. root 9 and pc 4 give 7.
        return Math.floorMod(pc - root, 12);
    }

    // Every valid voicing that sounds all of required, sorted best first
    private static List<int[]> candidates(List<Integer> tones, int root, Set<Integer> required) {
        List<int[]> found = new ArrayList<>();
        Set<List<Integer>> unique = new LinkedHashSet<>();
        // Windows span low..low+3, clamped to 15 so the last ones shrink (low 14 gives 14..15);
        // open strings come from fret 0 in every window.
        for (int low = 1; low <= MAX_FRET; low++) {
            int high = Math.min(MAX_FRET, low + SPAN - 1);
            List<List<Integer>> options = new ArrayList<>();
            for (int s = 0; s < STRINGS; s++) {
                List<Integer> frets = new ArrayList<>();
                frets.add(-1);
                // An open string is offered only when its own pitch class is a chord tone.
                if (tones.contains(OPEN_STRINGS.get(s))) frets.add(0);
                for (int f = low; f <= high; f++) {
                    // With at most six choices per string (mute, open, four frets), each window
                    // gives collect at most 6^6 = 46656 combinations.
                    if (tones.contains((OPEN_STRINGS.get(s) + f) % 12)) frets.add(f);
                }
                options.add(frets);
            }
            // Shapes using only open strings and mutes, or whose frets fit several windows, come
            // up more than once; unique keeps one copy.
            collect(options, new int[STRINGS], 0, root, required, found, unique);
        }
        // Equal costs go to the lower lowest fretted fret, 0 meaning none fretted, then to the
        // smaller fret list element by element, so the order is fixed.
        found.sort(Comparator.comparingInt(ChordFinder::cost)
                .thenComparingInt(ChordFinder::lowestFretted)
                .thenComparing(ChordFinder::toList, ChordFinder::compareLists));
        return found;
    }

    private static void collect(List<List<Integer>> options, int[] frets, int s, int root,
                                Set<Integer> required, List<int[]> found, Set<List<Integer>> unique) {
        if (s == STRINGS) {
            if (isValid(frets, root, required) && unique.add(toList(frets))) {
                // frets is one array overwritten throughout the recursion, so the kept voicing
                // must be a copy.
                found.add(frets.clone());
            }
            return;
        }
        for (int f : options.get(s)) {
            frets[s] = f;
            collect(options, frets, s + 1, root, required, found, unique);
        }
    }

    private static boolean isValid(int[] frets, int root, Set<Integer> required) {
        int bass = bassString(frets);
        // No sounding string, or a lowest sounding note other than the root, rejects the voicing
        // before any other check.
        if (bass == -1 || (OPEN_STRINGS.get(bass) + frets[bass]) % 12 != root) return false;
        // Above the bass: at most one mute, and not the top string
        int innerMutes = 0;
        for (int s = 0; s < bass; s++) {
            if (frets[s] == -1) {
                if (s == 0) return false;
                innerMutes++;
            }
        }
        // Strings 0..bass sound except the inner mutes; e.g. bass on string 3 with one mute leaves
        // 3, so a muted voicing needs its bass on string 4 or 5.
        if (innerMutes > 1 || bass + 1 - innerMutes < MIN_SOUNDING) return false;

        Set<Integer> sounding = new LinkedHashSet<>();
        int bassMidi = OPEN_MIDI[bass] + frets[bass];
        int minFret = Integer.MAX_VALUE;
        int maxFret = Integer.MIN_VALUE;
        int fretted = 0;
        boolean anyOpen = false;
        for (int s = 0; s <= bass; s++) {
            if (frets[s] == -1) continue;
            // Compares real pitches: bass on the A string at fret 7 (MIDI 52) with the D string
            // open (MIDI 50) is rejected.
            if (OPEN_MIDI[s] + frets[s] < bassMidi) return false;
            sounding.add((OPEN_STRINGS.get(s) + frets[s]) % 12);
            if (frets[s] == 0) {
                anyOpen = true;
            } else {
                fretted++;
                minFret = Math.min(minFret, frets[s]);
                maxFret = Math.max(maxFret, frets[s]);
            }
        }
        if (!sounding.containsAll(required)) return false;
        // The span counts fretted notes only; frets 2 and 5 differ by 3 and pass, 2 and 6 fail.
        if (fretted > 0 && maxFret - minFret > SPAN - 1) return false;
        // Up to four fretted notes take one finger each; more must fit the barre rule.
        if (fretted > 4) {
            // A barre on the lowest fret takes one finger; open strings cannot ring under it
            int above = 0;
            for (int f : frets) {
                // Muted (-1) and open (0) strings are never counted; an F shape 1,1,2,3,3,1 has
                // six fretted, minimum 1 and three above it, so it passes.
                if (f > minFret) above++;
            }
            if (anyOpen || above > 3) return false;
        }
        return true;
    }

    // 3 per muted string plus the highest fret, lower is better
    private static int cost(int[] frets) {
        int mutes = 0;
        int high = 0;
        for (int f : frets) {
            if (f == -1) mutes++;
            high = Math.max(high, f);
        }
        // Example open C 0,1,0,2,3,-1: one mute and highest fret 3 give 3*1 + 3 = 6.
        return 3 * mutes + high;
    }

    private static int lowestFretted(int[] frets) {
        int low = 0;
        for (int f : frets) {
            // Returns 0 when no string is fretted, so all-open shapes win ties on cost.
            if (f > 0 && (low == 0 || f < low)) low = f;
        }
        return low;
    }

    private static int bassString(int[] frets) {
        for (int s = STRINGS - 1; s >= 0; s--) {
            // Scans from low E upward, so the first sounding string found is the bass; -1 when all
            // are muted.
            if (frets[s] != -1) return s;
        }
        return -1;
    }

    private static boolean samePlace(int[] voicing, List<int[]> chosen) {
        for (int[] other : chosen) {
            // Two voicings with the same bass string and lowest fretted fret count as one place
            // even if other strings differ.
            if (bassString(other) == bassString(voicing) && lowestFretted(other) == lowestFretted(voicing)) {
                return true;
            }
        }
        return false;
    }

    private static int compareLists(List<Integer> a, List<Integer> b) {
        // Only called on six-element fret lists, so both lists always have the same length.
        for (int i = 0; i < a.size(); i++) {
            int c = Integer.compare(a.get(i), b.get(i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static List<Integer> toList(int[] frets) {
        List<Integer> list = new ArrayList<>();
        for (int f : frets) {
            list.add(f);
        }
        return list;
    }
}
