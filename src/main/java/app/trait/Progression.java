/*
 * Holds a chord progression in a scale, with an optional mood and index or an arpeggio and tempo.
 * At construction it works out each chord's name and its roman numeral in the scale, plus both
 * lists joined by single spaces. These derived lists and texts are computed only once, and the
 * chord list is kept by reference, so later changes to that list do not update them. The setters
 * change only the mood, index, arpeggio and tempo.
 */
package app.trait;

import java.util.ArrayList;
import java.util.List;

import music.theory.Scale;
import music.theory.ScaleChord;

public class Progression {

    private Mood mood;
    private int index;
    private List<ScaleChord> chords;
    private List<String> chordNames;
    private List<String> romanNumerals;
    private String chordNamesText;
    private String romanText;
    private Scale scale;
    private Rhythm arpeggio;
    private int tempo;

    /**
     * Only chords is set, to an empty list; scale, mood, both derived lists and both texts stay
     * null.
     */
    public Progression() {
        chords = new ArrayList<>();
    }

    public Progression(List<ScaleChord> chords, Scale scale, Mood mood, int index) {
        this.index = index;
        this.chords = chords;
        this.mood = mood;
        this.scale = scale;
        String separator = " ";
        StringBuilder sb = new StringBuilder();
        chordNames = new ArrayList<>();
        romanNumerals = new ArrayList<>();
        for (ScaleChord chord : chords) {
            chordNames.add(chord.getName());
            romanNumerals.add(chord.formatIn(scale));
        }
        for (String chord : chordNames) {
            sb.append(chord).append(separator);
        }
        // This drops the trailing separator, so C and Am give "C Am " and then "C Am". An empty
        // chord list gives setLength(-1), which throws StringIndexOutOfBoundsException, so at
        // least one chord is needed.
        sb.setLength(sb.length() - separator.length());
        chordNamesText = sb.toString();
        sb.setLength(0);
        for (String numeral : romanNumerals) {
            sb.append(numeral).append(separator);
        }
        sb.setLength(sb.length() - separator.length());
        romanText = sb.toString();
    }

    /**
     * A progression to play: its chords in the scale, with the arpeggio and tempo to play them at.
     */
    public Progression(List<ScaleChord> chords, Scale scale, Rhythm arpeggio, int tempo) {
        // Without the cast, a bare null would match both four-argument constructors and the call
        // would be ambiguous; this form leaves mood null and index 0.
        this(chords, scale, (Mood) null, 0);
        this.arpeggio = arpeggio;
        this.tempo = tempo;
    }

    public Rhythm getArpeggio() {
        return arpeggio;
    }

    public void setArpeggio(Rhythm arpeggio) {
        this.arpeggio = arpeggio;
    }

    public int getTempo() {
        return tempo;
    }

    public void setTempo(int tempo) {
        this.tempo = tempo;
    }

    public Mood getMood() {
        return mood;
    }

    public int getIndex() {

        return index;
    }

    public List<ScaleChord> getChords() {

        // Returns the same list passed to the constructor, not a copy.
        return chords;
    }

    public String getChordNamesText() {

        return chordNamesText;
    }

    public List<String> getChordNames() {

        return chordNames;
    }

    public List<String> getRomanNumerals() {

        return romanNumerals;
    }

    public Scale getScale() {

        return scale;
    }

    public void setMood(Mood mood) {

        this.mood = mood;
    }

    public void setIndex(int index) {

        this.index = index;
    }
}
