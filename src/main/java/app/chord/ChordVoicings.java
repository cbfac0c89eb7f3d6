package app.chord;

import android.content.Context;
import android.content.res.TypedArray;

import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves chord names to voicing data kept in Android array resources. Two enharmonic spellings
 * of one chord share a single resource, so they always load the same voicings.
 */
public class ChordVoicings {
    // Maps a chord name, including its enharmonic spellings, to the array resource holding its voicings; -1 if unknown.
    private static int chordResourceId(String chord) {
        // Switching on a String calls its hashCode, so a null chord throws NullPointerException
        // here, and so do loadVoicings and isKnownChord. Matching is exact and case-sensitive, so
        // "am", "A m" or "A " with a trailing space all fall to the default.
        return switch (chord) {
            // Each label may appear only once in the whole switch, because Java rejects a
            // duplicate case constant at compile time. A new spelling must therefore not already
            // be listed under another chord. The order of the cases has no effect on the result.
            case "E#maj11", "Fmaj11" -> ResourceIds.chordFMaj11;
            case "E#maj13", "Fmaj13" -> ResourceIds.chordFMaj13;
            case "Cbmaj11", "Bmaj11" -> ResourceIds.chordBMaj11;
            case "Cbmaj13", "Bmaj13" -> ResourceIds.chordBMaj13;
            case "D#maj7b5", "Ebmaj7b5" -> ResourceIds.chordDSharpMaj7b5;
            case "Dbmaj7b5", "C#maj7b5" -> ResourceIds.chordCSharpMaj7b5;
            case "Cmaj7b5", "B#maj7b5" -> ResourceIds.chordCMaj7b5;
            case "A#maj11", "Bbmaj11" -> ResourceIds.chordASharpMaj11;
            case "A#maj13", "Bbmaj13" -> ResourceIds.chordASharpMaj13;
            case "F#maj11", "Gbmaj11" -> ResourceIds.chordFSharpMaj11;
            case "F#maj13", "Gbmaj13" -> ResourceIds.chordFSharpMaj13;
            case "Dbmaj11", "C#maj11" -> ResourceIds.chordCSharpMaj11;
            case "Dbmaj13", "C#maj13" -> ResourceIds.chordCSharpMaj13;
            case "Bbmaj7b5", "A#maj7b5" -> ResourceIds.chordASharpMaj7b5;
            case "G#maj7b5", "Abmaj7b5" -> ResourceIds.chordGSharpMaj7b5;
            case "Dmaj7b5" -> ResourceIds.chordDMaj7b5;
            case "Gbmaj7b5", "F#maj7b5" -> ResourceIds.chordFSharpMaj7b5;
            case "B#maj11", "Cmaj11" -> ResourceIds.chordCMaj11;
            case "B#maj13", "Cmaj13" -> ResourceIds.chordCMaj13;
            case "G#maj11", "Abmaj11" -> ResourceIds.chordGSharpMaj11;
            case "G#maj13", "Abmaj13" -> ResourceIds.chordGSharpMaj13;
            case "Ebmaj11", "D#maj11" -> ResourceIds.chordDSharpMaj11;
            case "Ebmaj13", "D#maj13" -> ResourceIds.chordDSharpMaj13;
            case "E#maj7b5", "Fmaj7b5" -> ResourceIds.chordFMaj7b5;
            // Roots A, D and G have only one spelling here. B, C, E and F also answer to Cb, B#,
            // Fb and E#. Double accidentals such as "Bbb" are not listed and return -1.
            case "A" -> ResourceIds.chordA;
            case "B", "Cb" -> ResourceIds.chordB;
            case "C", "B#" -> ResourceIds.chordC;
            case "D" -> ResourceIds.chordD;
            case "E", "Fb" -> ResourceIds.chordE;
            case "F", "E#" -> ResourceIds.chordF;
            case "G" -> ResourceIds.chordG;
            case "A#", "Bb" -> ResourceIds.chordASharp;
            case "A5" -> ResourceIds.chordA5;
            case "A6" -> ResourceIds.chordA6;
            case "A7" -> ResourceIds.chordA7;
            case "A9" -> ResourceIds.chordA9;
            case "B5", "Cb5" -> ResourceIds.chordB5;
            case "B6", "Cb6" -> ResourceIds.chordB6;
            case "B7", "Cb7" -> ResourceIds.chordB7;
            case "B9", "Cb9" -> ResourceIds.chordB9;
            case "C#", "Db" -> ResourceIds.chordCSharp;
            case "Ab", "G#" -> ResourceIds.chordGSharp;
            // Minor is spelled only with "m", so "Amin" returns -1.
            case "Am" -> ResourceIds.chordAMinor;
            case "C5", "B#5" -> ResourceIds.chordC5;
            case "C6", "B#6" -> ResourceIds.chordC6;
            case "C7", "B#7" -> ResourceIds.chordC7;
            case "C9", "B#9" -> ResourceIds.chordC9;
            case "D#", "Eb" -> ResourceIds.chordDSharp;
            case "Bm", "Cbm" -> ResourceIds.chordBMinor;
            case "D5" -> ResourceIds.chordD5;
            case "D6" -> ResourceIds.chordD6;
            case "D7" -> ResourceIds.chordD7;
            case "D9" -> ResourceIds.chordD9;
            case "Cm", "B#m" -> ResourceIds.chordCMinor;
            // Diminished triads accept both the degree sign and "dim". Diminished sevenths and
            // every other quality accept only their spelled-out suffix, so "A°7" returns -1.
            case "A\u00b0", "Adim" -> ResourceIds.chordADim;
            case "E5", "Fb5" -> ResourceIds.chordE5;
            case "E6", "Fb6" -> ResourceIds.chordE6;
            case "E7", "Fb7" -> ResourceIds.chordE7;
            case "E9", "Fb9" -> ResourceIds.chordE9;
            case "F#", "Gb" -> ResourceIds.chordFSharp;
            case "Dm" -> ResourceIds.chordDMinor;
            case "B\u00b0", "Cb\u00b0", "Bdim", "Cbdim" -> ResourceIds.chordBDim;
            case "F5", "E#5" -> ResourceIds.chordF5;
            case "F6", "E#6" -> ResourceIds.chordF6;
            case "F7", "E#7" -> ResourceIds.chordF7;
            case "F9", "E#9" -> ResourceIds.chordF9;
            case "Em", "Fbm" -> ResourceIds.chordEMinor;
            case "C\u00b0", "B#\u00b0", "Cdim", "B#dim" -> ResourceIds.chordCDim;
            case "G5" -> ResourceIds.chordG5;
            case "G6" -> ResourceIds.chordG6;
            case "G7" -> ResourceIds.chordG7;
            case "G9" -> ResourceIds.chordG9;
            case "Fm", "E#m" -> ResourceIds.chordFMinor;
            case "D\u00b0", "Ddim" -> ResourceIds.chordDDim;
            case "Gm" -> ResourceIds.chordGMinor;
            case "E\u00b0", "Fb\u00b0", "Edim", "Fbdim" -> ResourceIds.chordEDim;
            case "F\u00b0", "E#\u00b0", "Fdim", "E#dim" -> ResourceIds.chordFDim;
            case "G\u00b0", "Gdim" -> ResourceIds.chordGDim;
            case "A#5", "Bb5" -> ResourceIds.chordASharp5;
            case "A#6", "Bb6" -> ResourceIds.chordASharp6;
            case "A#7", "Bb7" -> ResourceIds.chordASharp7;
            case "A#9", "Bb9" -> ResourceIds.chordASharp9;
            case "A#m", "Bbm" -> ResourceIds.chordASharpMinor;
            case "A#\u00b0", "Bb\u00b0", "A#dim", "Bbdim" -> ResourceIds.chordASharpDim;
            case "A11" -> ResourceIds.chordA11;
            case "A13" -> ResourceIds.chordA13;
            case "B11", "Cb11" -> ResourceIds.chordB11;
            case "B13", "Cb13" -> ResourceIds.chordB13;
            case "C#5", "Db5" -> ResourceIds.chordCSharp5;
            case "C#6", "Db6" -> ResourceIds.chordCSharp6;
            case "C#7", "Db7" -> ResourceIds.chordCSharp7;
            case "C#9", "Db9" -> ResourceIds.chordCSharp9;
            case "Ab5", "G#5" -> ResourceIds.chordGSharp5;
            case "Ab6", "G#6" -> ResourceIds.chordGSharp6;
            case "Ab7", "G#7" -> ResourceIds.chordGSharp7;
            case "Ab9", "G#9" -> ResourceIds.chordGSharp9;
            case "C#m", "Dbm" -> ResourceIds.chordCSharpMinor;
            case "Abm", "G#m" -> ResourceIds.chordGSharpMinor;
            case "C#\u00b0", "Db\u00b0", "C#dim", "Dbdim" -> ResourceIds.chordCSharpDim;
            case "Ab\u00b0", "G#\u00b0", "Abdim", "G#dim" -> ResourceIds.chordGSharpDim;
            case "Am6" -> ResourceIds.chordAMinor6;
            case "Am7" -> ResourceIds.chordAMinor7;
            case "Am9" -> ResourceIds.chordAMinor9;
            case "C11", "B#11" -> ResourceIds.chordC11;
            case "C13", "B#13" -> ResourceIds.chordC13;
            case "D#5", "Eb5" -> ResourceIds.chordDSharp5;
            case "D#6", "Eb6" -> ResourceIds.chordDSharp6;
            case "D#7", "Eb7" -> ResourceIds.chordDSharp7;
            case "D#9", "Eb9" -> ResourceIds.chordDSharp9;
            case "D#m", "Ebm" -> ResourceIds.chordDSharpMinor;
            case "D#\u00b0", "Eb\u00b0", "D#dim", "Ebdim" -> ResourceIds.chordDSharpDim;
            case "Bm6", "Cbm6" -> ResourceIds.chordBMinor6;
            case "Bm7", "Cbm7" -> ResourceIds.chordBMinor7;
            case "Bm9", "Cbm9" -> ResourceIds.chordBMinor9;
            case "D11" -> ResourceIds.chordD11;
            case "D13" -> ResourceIds.chordD13;
            case "Cm6", "B#m6" -> ResourceIds.chordCMinor6;
            case "Cm7", "B#m7" -> ResourceIds.chordCMinor7;
            case "Cm9", "B#m9" -> ResourceIds.chordCMinor9;
            case "E11", "Fb11" -> ResourceIds.chordE11;
            case "E13", "Fb13" -> ResourceIds.chordE13;
            case "F#5", "Gb5" -> ResourceIds.chordFSharp5;
            case "F#6", "Gb6" -> ResourceIds.chordFSharp6;
            case "F#7", "Gb7" -> ResourceIds.chordFSharp7;
            case "F#9", "Gb9" -> ResourceIds.chordFSharp9;
            case "F#m", "Gbm" -> ResourceIds.chordFSharpMinor;
            case "F#\u00b0", "Gb\u00b0", "F#dim", "Gbdim" -> ResourceIds.chordFSharpDim;
            case "Dm6" -> ResourceIds.chordDMinor6;
            case "Dm7" -> ResourceIds.chordDMinor7;
            case "Dm9" -> ResourceIds.chordDMinor9;
            case "F11", "E#11" -> ResourceIds.chordF11;
            case "F13", "E#13" -> ResourceIds.chordF13;
            case "Em6", "Fbm6" -> ResourceIds.chordEMinor6;
            case "Em7", "Fbm7" -> ResourceIds.chordEMinor7;
            case "Em9", "Fbm9" -> ResourceIds.chordEMinor9;
            case "G11" -> ResourceIds.chordG11;
            case "G13" -> ResourceIds.chordG13;
            case "Fm6", "E#m6" -> ResourceIds.chordFMinor6;
            case "Fm7", "E#m7" -> ResourceIds.chordFMinor7;
            case "Fm9", "E#m9" -> ResourceIds.chordFMinor9;
            case "Gm6" -> ResourceIds.chordGMinor6;
            case "Gm7" -> ResourceIds.chordGMinor7;
            case "Gm9" -> ResourceIds.chordGMinor9;
            case "A#11", "Bb11" -> ResourceIds.chordASharp11;
            case "A#13", "Bb13" -> ResourceIds.chordASharp13;
            case "A#m6", "Bbm6" -> ResourceIds.chordASharpMinor6;
            case "A#m7", "Bbm7" -> ResourceIds.chordASharpMinor7;
            case "A#m9", "Bbm9" -> ResourceIds.chordASharpMinor9;
            case "A7b5" -> ResourceIds.chordA7b5;
            case "B7b5", "Cb7b5" -> ResourceIds.chordB7b5;
            case "C#11", "Db11" -> ResourceIds.chordCSharp11;
            case "C#13", "Db13" -> ResourceIds.chordCSharp13;
            case "Ab11", "G#11" -> ResourceIds.chordGSharp11;
            case "Ab13", "G#13" -> ResourceIds.chordGSharp13;
            case "C#m6", "Dbm6" -> ResourceIds.chordCSharpMinor6;
            case "C#m7", "Dbm7" -> ResourceIds.chordCSharpMinor7;
            case "C#m9", "Dbm9" -> ResourceIds.chordCSharpMinor9;
            case "Aaug" -> ResourceIds.chordAAug;
            case "Abm6", "G#m6" -> ResourceIds.chordGSharpMinor6;
            case "Abm7", "G#m7" -> ResourceIds.chordGSharpMinor7;
            case "Abm9", "G#m9" -> ResourceIds.chordGSharpMinor9;
            case "Am11" -> ResourceIds.chordAMinor11;
            case "Am13" -> ResourceIds.chordAMinor13;
            case "C7b5", "B#7b5" -> ResourceIds.chordC7b5;
            case "D#11", "Eb11" -> ResourceIds.chordDSharp11;
            case "D#13", "Eb13" -> ResourceIds.chordDSharp13;
            case "D#m6", "Ebm6" -> ResourceIds.chordDSharpMinor6;
            case "D#m7", "Ebm7" -> ResourceIds.chordDSharpMinor7;
            case "D#m9", "Ebm9" -> ResourceIds.chordDSharpMinor9;
            case "Baug", "Cbaug" -> ResourceIds.chordBAug;
            case "Bm11", "Cbm11" -> ResourceIds.chordBMinor11;
            case "Bm13", "Cbm13" -> ResourceIds.chordBMinor13;
            case "D7b5" -> ResourceIds.chordD7b5;
            case "Caug", "B#aug" -> ResourceIds.chordCAug;
            case "Cm11", "B#m11" -> ResourceIds.chordCMinor11;
            case "Cm13", "B#m13" -> ResourceIds.chordCMinor13;
            case "E7b5", "Fb7b5" -> ResourceIds.chordE7b5;
            case "F#11", "Gb11" -> ResourceIds.chordFSharp11;
            case "F#13", "Gb13" -> ResourceIds.chordFSharp13;
            case "F#m6", "Gbm6" -> ResourceIds.chordFSharpMinor6;
            case "F#m7", "Gbm7" -> ResourceIds.chordFSharpMinor7;
            case "F#m9", "Gbm9" -> ResourceIds.chordFSharpMinor9;
            case "Daug" -> ResourceIds.chordDAug;
            case "Dm11" -> ResourceIds.chordDMinor11;
            case "Dm13" -> ResourceIds.chordDMinor13;
            case "F7b5", "E#7b5" -> ResourceIds.chordF7b5;
            case "Eaug", "Fbaug" -> ResourceIds.chordEAug;
            case "Em11", "Fbm11" -> ResourceIds.chordEMinor11;
            case "Em13", "Fbm13" -> ResourceIds.chordEMinor13;
            case "G7b5" -> ResourceIds.chordG7b5;
            case "Faug", "E#aug" -> ResourceIds.chordFAug;
            case "Fm11", "E#m11" -> ResourceIds.chordFMinor11;
            case "Fm13", "E#m13" -> ResourceIds.chordFMinor13;
            case "Gaug" -> ResourceIds.chordGAug;
            case "Gm11" -> ResourceIds.chordGMinor11;
            case "Gm13" -> ResourceIds.chordGMinor13;
            case "Emaj7b5", "Fbmaj7b5" -> ResourceIds.chordEMaj7b5;
            case "A#7b5", "Bb7b5" -> ResourceIds.chordASharp7b5;
            case "A#aug", "Bbaug" -> ResourceIds.chordASharpAug;
            case "A#m11", "Bbm11" -> ResourceIds.chordASharpMinor11;
            case "A#m13", "Bbm13" -> ResourceIds.chordASharpMinor13;
            case "C#7b5", "Db7b5" -> ResourceIds.chordCSharp7b5;
            case "Ab7b5", "G#7b5" -> ResourceIds.chordGSharp7b5;
            case "C#aug", "Dbaug" -> ResourceIds.chordCSharpAug;
            case "C#m11", "Dbm11" -> ResourceIds.chordCSharpMinor11;
            case "C#m13", "Dbm13" -> ResourceIds.chordCSharpMinor13;
            case "Abaug", "G#aug" -> ResourceIds.chordGSharpAug;
            case "Abm11", "G#m11" -> ResourceIds.chordGSharpMinor11;
            case "Abm13", "G#m13" -> ResourceIds.chordGSharpMinor13;
            case "Adim7" -> ResourceIds.chordADim7;
            case "Am7b5" -> ResourceIds.chordAMinor7b5;
            case "Amaj7" -> ResourceIds.chordAMaj7;
            case "Amaj9" -> ResourceIds.chordAMaj9;
            case "Asus2" -> ResourceIds.chordASus2;
            case "Asus4" -> ResourceIds.chordASus4;
            case "D#7b5", "Eb7b5" -> ResourceIds.chordDSharp7b5;
            case "D#aug", "Ebaug" -> ResourceIds.chordDSharpAug;
            case "D#m11", "Ebm11" -> ResourceIds.chordDSharpMinor11;
            case "D#m13", "Ebm13" -> ResourceIds.chordDSharpMinor13;
            case "Bdim7", "Cbdim7" -> ResourceIds.chordBDim7;
            case "Bm7b5", "Cbm7b5" -> ResourceIds.chordBMinor7b5;
            case "Bmaj7", "Cbmaj7" -> ResourceIds.chordBMaj7;
            case "Bmaj9", "Cbmaj9" -> ResourceIds.chordBMaj9;
            case "Bsus2", "Cbsus2" -> ResourceIds.chordBSus2;
            case "Bsus4", "Cbsus4" -> ResourceIds.chordBSus4;
            case "Cdim7", "B#dim7" -> ResourceIds.chordCDim7;
            case "Cm7b5", "B#m7b5" -> ResourceIds.chordCMinor7b5;
            case "Cmaj7", "B#maj7" -> ResourceIds.chordCMaj7;
            case "Cmaj9", "B#maj9" -> ResourceIds.chordCMaj9;
            case "Csus2", "B#sus2" -> ResourceIds.chordCSus2;
            case "Csus4", "B#sus4" -> ResourceIds.chordCSus4;
            case "F#7b5", "Gb7b5" -> ResourceIds.chordFSharp7b5;
            case "F#aug", "Gbaug" -> ResourceIds.chordFSharpAug;
            case "F#m11", "Gbm11" -> ResourceIds.chordFSharpMinor11;
            case "F#m13", "Gbm13" -> ResourceIds.chordFSharpMinor13;
            case "Ddim7" -> ResourceIds.chordDDim7;
            case "Dm7b5" -> ResourceIds.chordDMinor7b5;
            case "Dmaj7" -> ResourceIds.chordDMaj7;
            case "Dmaj9" -> ResourceIds.chordDMaj9;
            case "Dsus2" -> ResourceIds.chordDSus2;
            case "Dsus4" -> ResourceIds.chordDSus4;
            case "Edim7", "Fbdim7" -> ResourceIds.chordEDim7;
            case "Em7b5", "Fbm7b5" -> ResourceIds.chordEMinor7b5;
            case "Emaj7", "Fbmaj7" -> ResourceIds.chordEMaj7;
            case "Emaj9", "Fbmaj9" -> ResourceIds.chordEMaj9;
            case "Esus2", "Fbsus2" -> ResourceIds.chordESus2;
            case "Esus4", "Fbsus4" -> ResourceIds.chordESus4;
            case "Fdim7", "E#dim7" -> ResourceIds.chordFDim7;
            case "Fm7b5", "E#m7b5" -> ResourceIds.chordFMinor7b5;
            case "Fmaj7", "E#maj7" -> ResourceIds.chordFMaj7;
            case "Fmaj9", "E#maj9" -> ResourceIds.chordFMaj9;
            case "Fsus2", "E#sus2" -> ResourceIds.chordFSus2;
            case "Fsus4", "E#sus4" -> ResourceIds.chordFSus4;
            case "Gdim7" -> ResourceIds.chordGDim7;
            case "Gm7b5" -> ResourceIds.chordGMinor7b5;
            case "Gmaj7" -> ResourceIds.chordGMaj7;
            case "Gmaj9" -> ResourceIds.chordGMaj9;
            case "Gsus2" -> ResourceIds.chordGSus2;
            case "Gsus4" -> ResourceIds.chordGSus4;
            case "Fbmaj11", "Emaj11" -> ResourceIds.chordEMaj11;
            case "Fbmaj13", "Emaj13" -> ResourceIds.chordEMaj13;
            case "Amaj7b5" -> ResourceIds.chordAMaj7b5;
            case "Cbmaj7b5", "Bmaj7b5" -> ResourceIds.chordBMaj7b5;
            case "Gmaj7b5" -> ResourceIds.chordGMaj7b5;
            case "A#dim7", "Bbdim7" -> ResourceIds.chordASharpDim7;
            case "A#m7b5", "Bbm7b5" -> ResourceIds.chordASharpMinor7b5;
            case "A#maj7", "Bbmaj7" -> ResourceIds.chordASharpMaj7;
            case "A#maj9", "Bbmaj9" -> ResourceIds.chordASharpMaj9;
            case "A#sus2", "Bbsus2" -> ResourceIds.chordASharpSus2;
            case "A#sus4", "Bbsus4" -> ResourceIds.chordASharpSus4;
            case "C#dim7", "Dbdim7" -> ResourceIds.chordCSharpDim7;
            case "C#m7b5", "Dbm7b5" -> ResourceIds.chordCSharpMinor7b5;
            case "C#maj7", "Dbmaj7" -> ResourceIds.chordCSharpMaj7;
            case "C#maj9", "Dbmaj9" -> ResourceIds.chordCSharpMaj9;
            case "C#sus2", "Dbsus2" -> ResourceIds.chordCSharpSus2;
            case "C#sus4", "Dbsus4" -> ResourceIds.chordCSharpSus4;
            case "Abdim7", "G#dim7" -> ResourceIds.chordGSharpDim7;
            case "Abm7b5", "G#m7b5" -> ResourceIds.chordGSharpMinor7b5;
            case "Abmaj7", "G#maj7" -> ResourceIds.chordGSharpMaj7;
            case "Abmaj9", "G#maj9" -> ResourceIds.chordGSharpMaj9;
            case "Absus2", "G#sus2" -> ResourceIds.chordGSharpSus2;
            case "Absus4", "G#sus4" -> ResourceIds.chordGSharpSus4;
            case "Amaj11" -> ResourceIds.chordAMaj11;
            case "Amaj13" -> ResourceIds.chordAMaj13;
            case "D#dim7", "Ebdim7" -> ResourceIds.chordDSharpDim7;
            case "D#m7b5", "Ebm7b5" -> ResourceIds.chordDSharpMinor7b5;
            case "D#maj7", "Ebmaj7" -> ResourceIds.chordDSharpMaj7;
            case "D#maj9", "Ebmaj9" -> ResourceIds.chordDSharpMaj9;
            case "D#sus2", "Ebsus2" -> ResourceIds.chordDSharpSus2;
            case "D#sus4", "Ebsus4" -> ResourceIds.chordDSharpSus4;
            case "F#dim7", "Gbdim7" -> ResourceIds.chordFSharpDim7;
            case "F#m7b5", "Gbm7b5" -> ResourceIds.chordFSharpMinor7b5;
            case "F#maj7", "Gbmaj7" -> ResourceIds.chordFSharpMaj7;
            case "F#maj9", "Gbmaj9" -> ResourceIds.chordFSharpMaj9;
            case "F#sus2", "Gbsus2" -> ResourceIds.chordFSharpSus2;
            case "F#sus4", "Gbsus4" -> ResourceIds.chordFSharpSus4;
            case "Dmaj11" -> ResourceIds.chordDMaj11;
            case "Dmaj13" -> ResourceIds.chordDMaj13;
            case "Gmaj11" -> ResourceIds.chordGMaj11;
            case "Gmaj13" -> ResourceIds.chordGMaj13;
            // loadVoicings and isKnownChord both test for exactly -1, so the fallback must stay -1
            // if this lookup changes.
            default -> -1;
        };
    }

    /**
     * Returns one inner list per voicing, in the order of the items in the outer array resource.
     * Each inner list holds the integers of one int-array resource. A new mutable ArrayList is
     * built on every call.
     */
    public static List<List<Integer>> loadVoicings(String chord, Context context) {
        int id = ChordVoicings.chordResourceId(chord);
        // An unknown name yields an empty list, and so does a known chord whose array has no
        // items. Callers that must tell these two cases apart use isKnownChord.
        if (id == -1) {
            return new ArrayList<>();}
        // The resource behind id must be an array of references, where each item names the int
        // array of one voicing. For example, "Bb7" and "A#7" both resolve to chordASharp7, so both
        // calls return equal lists.
        TypedArray voicingIds = context.getResources().obtainTypedArray(id);
        List<List<Integer>> voicings = new ArrayList<>();
        for (int i = 0; i < voicingIds.length(); i++) {
            // 0 is returned for an item that is not a reference. getIntArray cannot resolve 0 and
            // throws Resources.NotFoundException, so every item must point to an integer array
            // resource.
            int voicingId = voicingIds.getResourceId(i, 0);
            List<Integer> voicingToMap = new ArrayList<>();
            // The values are boxed one by one because getIntArray gives an int[] and the result
            // type is List<Integer>.
            int[] toMap = context.getResources().getIntArray(voicingId);
            for (int u : toMap) {
                voicingToMap.add(u);
            }
            voicings.add(voicingToMap);
        }
        // This runs only after the last getResourceId call, and voicingIds must not be read past
        // this point.
        voicingIds.recycle();
        return voicings;
    }

    /**
     * True exactly when loadVoicings would read a resource, using the same exact, case-sensitive
     * match. A null chord throws rather than returning false.
     */
    public static boolean isKnownChord(String chord) {
        return chordResourceId(chord) != -1;
    }
}
