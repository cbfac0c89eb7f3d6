package music.theory;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

import com.norsaren.theory.exception.TheoryException;

public class Note implements Comparable<Note> {

    /**
     * Maps letter to main offsets of notes like C has offset 0,
     * key: note letter, value: semitones since C with zero-based octave
     */
    final static HashMap<Character, Integer> NOTE_OFFSETS = new HashMap<>();

    static {
        NOTE_OFFSETS.put('C', 0);
        NOTE_OFFSETS.put('D', 2);
        NOTE_OFFSETS.put('E', 4);
        NOTE_OFFSETS.put('F', 5);
        NOTE_OFFSETS.put('G', 7);
        NOTE_OFFSETS.put('A', 9);
        NOTE_OFFSETS.put('B', 11);
    }

    @SuppressLint("UseSparseArrays")
    private final static HashMap<Integer, Character> NAMES_BY_OFFSET = new HashMap<>();

    static {
        // Only the seven natural pitch classes get a letter, and the others fall through to the
        // two-spelling branch in nameFromPitch.
        for (Map.Entry<Character, Integer> entry : NOTE_OFFSETS.entrySet()) {
            NAMES_BY_OFFSET.put(entry.getValue(), entry.getKey());
        }
    }


    private int midi;
    // Letter with flats or sharps, empty when no name was set
    private String name;

    /**
     * Creates new note
     *
     * @param midi midi value in range of 0..127 inclusive
     */
    public Note(int midi) {
        if (midi < 0 || midi > 127) {
            throw new TheoryException("Midi value " + midi + " is out of range[0..127] when creating note");
        }
        this.midi = midi;
        name = "";
    }

    /**
     * Copy constructor for Note class
     * @param source note to copy
     */
    public Note(Note source) {
        this.midi = source.midi;
        this.name = source.name;
    }

    /**
     * Creates note with midi value
     * Midi value is limited to range of 0..127 inclusive
     */
    public static Note of(int midi) {
        return new Note(midi);
    }

    /**
     * Creates note from string containing note letter, required amount of note flats or sharps
     * and an optional octave digit (5 when omitted).
     * Example: "G#" or "F#0" or "Eb4"
     */
    public static Note fromName(String name) {
        // Accepts a letter, then 1 to 6 sharps or up to 6 flats, then an optional single digit.
        // Anything left after removing the match means the name is invalid.
        String regexValid = "^[A-G]([#]{1,6}|[b]{0,6})\\d?";

        if (!name.replaceAll(regexValid, "").isEmpty()) {
            throw new TheoryException("Note name is not verified when creating from name: " + name);
        }

        // An empty string passes the pattern check above, so it has to be rejected separately.
        if (name.isEmpty()) {
            throw new TheoryException("Note name can't be empty when creating from name.");
        }

        Character letter = name.charAt(0);
        // Only one trailing digit is read as the octave, and octave 5 is used when it is absent.
        Character octaveChar = name.charAt(name.length() - 1);
        int octave = 5;

        if (Character.isDigit(octaveChar)) {
            octave = Integer.parseInt(octaveChar.toString());
        }

        String nameWithoutOctave = name.replaceAll("\\d", "");
        String accs = nameWithoutOctave.replaceAll("[A-G]", "");
        int accidentals = accs.length();
        // The pattern forbids mixing signs, so the presence of a "b" decides the sign.
        if (accs.contains("b")) {
            accidentals *= -1;
        }

        // For example, "Eb4" gives 4 + 48 - 1 = 51 and "G#" gives 7 + 60 + 1 = 68. Note.of throws
        // when the result falls outside 0..127.
        int midi = Note.NOTE_OFFSETS.get(letter) + 12 * octave + accidentals;

        Note note = Note.of(midi);
        note.setNameUnchecked(nameWithoutOctave);

        return note;
    }

    /**
     * Creates new note with exactly same properties
     */
    public static Note copy(Note source) {
        return new Note(source);
    }

    public boolean hasName() {
        return !this.name.isEmpty();
    }

    /**
     * Sets name of the note: a letter with up to 6 flats or sharps, without octave.
     * An empty name clears the name.
     * Throws an exception if the name doesn't match the actual midi value of the note.
     */
    public void setName(String name) {
        // Same pattern as fromName but without an octave digit. An empty name passes and clears
        // the name.
        if (!name.replaceAll("^[A-G]([#]{1,6}|[b]{0,6})", "").isEmpty()) {
            throw new TheoryException("Note name is not verified when setting name: " + name);
        }

        if (name.isEmpty()) {
            this.name = "";
        } else if (matchesName(name)) {
            this.name = name;
        } else {
            throw new TheoryException("Impossible note name for current midivalue when setting name: "
                    + name + " Midi: " + String.valueOf(midi));
        }
    }

    /**
     * Skips matchesName, so callers must pass a name that fits the midi value.
     */
    void setNameUnchecked(String name) {
        this.name = name;
    }

    /**
     * Sets new octave.
     * Works only if the note has midi value in range of 0..127 inclusive after
     * adding the corresponding offset. Otherwise will throw exception
     */
    public void setOctave(int octave) {
        // Keeps the pitch class and replaces the octave, leaving the name unchanged. For example,
        // pitch class 4 with octave 3 gives 40.
        int newMidi = this.getPitchClass() + 12 * octave;

        if (newMidi < 0 || newMidi > 127) {
            throw new TheoryException("Midi value " + newMidi + " is out of range[0..127] when setting octave");
        }

        this.midi = newMidi;
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof Note)) {
            return false;
        }

        Note other = (Note) obj;
        // Only midi is compared, so enharmonic spellings like C# and Db are equal, and hashCode
        // agrees with that.
        return this.getMidi() == other.getMidi();
    }

    @Override
    public int compareTo(Note o) {
        return this.getMidi() - o.getMidi();
    }

    @Override
    public int hashCode() {
        return 51 + this.midi;
    }

    /**
     * Returns count of flats in the noted name
     */
    public int countFlats() {
        if (!this.hasName()) {
            throw new TheoryException("Can't return flats count if no name was set to note");
        }

        // Counts every character that is neither the letter nor "#", which in a valid name means
        // the flats.
        return this.getName().replaceAll("[A-G#]", "").length();
    }

    public int getMidi() {
        return midi;
    }

    @Override
    public String toString() {
        return this.getName() + "[" + String.valueOf(this.midi) + "]";
    }

    /**
     * Returns the set name, or a name derived from the midi value if none was set
     */
    public String getName() {
        if (this.hasName()) {
            return this.name;
        }

        return this.nameFromPitch();
    }

    /**
     * Returns how much octaves currently passed since Zero octave, such as
     * Midi 0..11 -> octave 0 ; 12..23 -> octave 1; ...
     */
    public int getOctave() {
        return this.midi / 12;
    }

    /**
     * Returns count of sharps in the noted name
     */
    public int countSharps() {
        if (!this.hasName()) {
            throw new TheoryException("Can't return sharps count if no name was set to note");
        }

        return this.getName().replaceAll("[A-Gb]", "").length();
    }

    /**
     * Returns the letter for the pitch class; for pitches between letters
     * returns both spellings, like "C#/Db"
     */
    public String nameFromPitch() {
        if (Note.NAMES_BY_OFFSET.containsKey(this.getPitchClass())) {
            return String.valueOf(Note.NAMES_BY_OFFSET.get(this.getPitchClass()));
        }

        // Adding 11 is -1 mod 12. For example, pitch class 1 gives "C#/Db".
        String flat = Note.NAMES_BY_OFFSET.get((this.getPitchClass() + 1) % 12) + "b";
        String sharp = Note.NAMES_BY_OFFSET.get((this.getPitchClass() + 11) % 12) + "#";
        return sharp + "/" + flat;
    }

    /**
     * Is some sort of a degree, sequencing between octaves.
     * Ranging from 0..11 for C..B(aka Ti)
     */
    public int getPitchClass() {
        return this.midi % 12;
    }

    /**
     * Checks whether the current name relates properly to the midi value of the note
     */
    public boolean matchesName(String name) {
        Character letter = name.charAt(0);
        // Every character after the letter is counted as an accidental, so the name must not carry
        // an octave digit.
        int accidentals = name.length() - 1;
        if (name.contains("b")) {
            accidentals *= -1;
        }

        // Adding 12 keeps the value non-negative before the modulo
        int offset = (Note.NOTE_OFFSETS.get(letter) + 12 + accidentals) % 12;

        if (offset == this.getPitchClass()) {
            return true;
        }

        return false;
    }
}
