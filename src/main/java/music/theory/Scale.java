package music.theory;

import java.util.ArrayList;
import java.util.List;

/**
 * Container object which encapsulates array of Notes applied to particular Mode type of the Scale.
 * Use Scale.of(mode) to create Scale from particular Scale Mode, then applyRoot(Note) to set
 * the Scale Notes to pull the chord structure from, replacing existing ones.
 * <p>
 * Use noteAt(numeric index) to take build scale chord from any of the listed scale degrees.
 */
public class Scale {
    private Mode mode;
    protected List<Note> notes = new ArrayList<>();
    protected List<Interval> intervals = new ArrayList<>();

    protected Scale() {

    }

    public static Scale of(Mode mode) {
        Scale scale = new Scale();
        scale.mode = mode;
        // The list is assigned by reference, so the scale and the mode share the same interval
        // list.
        scale.intervals = mode.intervals;
        return scale;
    }

    public void applyRoot(Note root) {
        Note rootCopy = Note.copy(root);

        if (this.mode != null) {
            // Respells the root using the mode's name for its pitch class, so that derived note
            // names follow the mode.
            rootCopy.setNameUnchecked(this.mode.getNoteNames().get(root.getPitchClass()));
        }
        // Clearing first means a repeated applyRoot replaces the notes instead of appending to
        // them.
        notes.clear();
        for (Interval interval : this.intervals) {
            notes.add(interval.apply(rootCopy));
        }
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * Returns name of Scale Type, if no mode set, returns empty
     * string("").
     */
    public String getName() {
        if (this.mode != null) {
            return this.mode.getName();
        }

        return "";
    }

    /**
     * Note from degree and octaves above or below, depending on negative or positive passed values
     */
    public final Note noteAt(int index) {

        // Wraps the index and raises the octave. For example, with 7 notes, index 9 is degree 2
        // one octave up. With no notes, any index throws ArithmeticException from the modulo.
        if (index >= this.notes.size()) {
            Note n = this.noteAt(index % this.notes.size());
            n = Note.copy(n);
            n.setOctave(n.getOctave() + (index) / this.notes.size());
            return n;
        }

        // Wraps from the top and lowers the octave. For example, with 7 notes, -1 is degree 6 an
        // octave below and -7 is degree 0 an octave below.
        if (index < 0) {
            Note n = this.noteAt(this.notes.size() - (Math.abs(index) % this.notes.size()));
            n = Note.copy(n);
            n.setOctave(n.getOctave() + (index) / this.notes.size() - 1);
            return n;
        }

        return this.notes.get(index);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Scale scale = (Scale) o;

        if (intervals != null ? !intervals.equals(scale.intervals) : scale.intervals != null) return false;
        if (notes != null ? !notes.equals(scale.notes) : scale.notes != null) return false;
        return !(mode != null ? !mode.equals(scale.mode) : scale.mode != null);
    }

    public List<Note> getNotes() {
        return notes;
    }

    @Override
    public int hashCode() {
        int result = intervals != null ? intervals.hashCode() : 0;
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (mode != null ? mode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return this.getName() + "\t" + this.notes.toString();
    }
}
