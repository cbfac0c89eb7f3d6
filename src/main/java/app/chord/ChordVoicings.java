/*
 * Looks up a chord name as an Android array resource and loads that resource into nested integer
 * lists. chordResourceId is the single lookup table. Both loadVoicings and isKnownChord call it
 * and treat its -1 result as an unknown chord. loadVoicings reads the outer array of references
 * through a TypedArray, then reads each referenced int array, and recycles the TypedArray only
 * after the last reference has been read. The class keeps no state and caches nothing, so each
 * loadVoicings call reads the resources again and returns newly built lists.
 */
package app.chord;

import android.content.Context;
import android.content.res.TypedArray;

import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so every result depends only on the chord string and on the resources reachable
 * from the Context passed in.
 */
public class ChordVoicings {
    // Maps a chord name, including its enharmonic spellings, to the array resource holding its voicings; -1 if unknown.
    private static int chordResourceId(String chord) {
        // The switch compares the whole string for equality, so matching is exact and
        // case-sensitive: "Am7" resolves, but "am7", "A m7" and "Am7 " fall to default. A null
        // chord makes the switch throw NullPointerException before any case is tried, and neither
        // public method checks for null first. Java rejects a duplicate string label when
        // compiling, so each spelling maps to at most one id, and the order of the arms has no
        // effect on the result.
        return switch (chord) {
            // Each arm lists the spellings that share one resource, in either order. "E#maj11" and
            // "Fmaj11" both give res7f030065, so the voicings loaded for either are identical. A
            // new alias belongs in the existing arm, so that it keeps pointing at the same id as
            // its partner.
            case "E#maj11", "Fmaj11" -> ResourceIds.res7f030065;
            case "E#maj13", "Fmaj13" -> ResourceIds.res7f030126;
            case "Cbmaj11", "Bmaj11" -> ResourceIds.res7f0301ea;
            case "Cbmaj13", "Bmaj13" -> ResourceIds.res7f0302ae;
            case "D#maj7b5", "Ebmaj7b5" -> ResourceIds.res7f030372;
            case "Dbmaj7b5", "C#maj7b5" -> ResourceIds.res7f030435;
            case "Cmaj7b5", "B#maj7b5" -> ResourceIds.res7f030067;
            case "A#maj11", "Bbmaj11" -> ResourceIds.res7f03012a;
            case "A#maj13", "Bbmaj13" -> ResourceIds.res7f0301ee;
            case "F#maj11", "Gbmaj11" -> ResourceIds.res7f0302b2;
            case "F#maj13", "Gbmaj13" -> ResourceIds.res7f030375;
            case "Dbmaj11", "C#maj11" -> ResourceIds.res7f030438;
            case "Dbmaj13", "C#maj13" -> ResourceIds.res7f03006b;
            case "Bbmaj7b5", "A#maj7b5" -> ResourceIds.res7f03012e;
            case "G#maj7b5", "Abmaj7b5" -> ResourceIds.res7f0301f2;
            // Roots D, G and A appear here under their plain spelling alone, as in "D", "Gm7" and
            // "Amaj7b5". No second label stands beside them the way "Eb" stands beside "D#".
            case "Dmaj7b5" -> ResourceIds.res7f0302b6;
            case "Gbmaj7b5", "F#maj7b5" -> ResourceIds.res7f030379;
            case "B#maj11", "Cmaj11" -> ResourceIds.res7f03043c;
            case "B#maj13", "Cmaj13" -> ResourceIds.res7f03006f;
            case "G#maj11", "Abmaj11" -> ResourceIds.res7f030132;
            case "G#maj13", "Abmaj13" -> ResourceIds.res7f0301f6;
            case "Ebmaj11", "D#maj11" -> ResourceIds.res7f0302b9;
            case "Ebmaj13", "D#maj13" -> ResourceIds.res7f03037c;
            case "E#maj7b5", "Fmaj7b5" -> ResourceIds.res7f030440;
            // Bare root names sit among the suffixed ones. Because matching is exact, "A" never
            // catches "A7" or "Am" by prefix, and each suffix needs its own arm.
            case "A" -> ResourceIds.res7f030073;
            case "B", "Cb" -> ResourceIds.res7f030136;
            case "C", "B#" -> ResourceIds.res7f0301f9;
            case "D" -> ResourceIds.res7f0302bd;
            case "E", "Fb" -> ResourceIds.res7f030380;
            case "F", "E#" -> ResourceIds.res7f030444;
            case "G" -> ResourceIds.res7f030077;
            case "A#", "Bb" -> ResourceIds.res7f03013a;
            case "A5" -> ResourceIds.res7f0301fd;
            case "A6" -> ResourceIds.res7f0302c0;
            case "A7" -> ResourceIds.res7f030384;
            case "A9" -> ResourceIds.res7f030448;
            case "B5", "Cb5" -> ResourceIds.res7f03007a;
            case "B6", "Cb6" -> ResourceIds.res7f03013d;
            case "B7", "Cb7" -> ResourceIds.res7f030202;
            case "B9", "Cb9" -> ResourceIds.res7f0302c4;
            case "C#", "Db" -> ResourceIds.res7f030388;
            case "Ab", "G#" -> ResourceIds.res7f03044c;
            case "Am" -> ResourceIds.res7f03007e;
            case "C5", "B#5" -> ResourceIds.res7f030141;
            case "C6", "B#6" -> ResourceIds.res7f030206;
            case "C7", "B#7" -> ResourceIds.res7f0302c8;
            case "C9", "B#9" -> ResourceIds.res7f03038c;
            case "D#", "Eb" -> ResourceIds.res7f03044f;
            case "Bm", "Cbm" -> ResourceIds.res7f030082;
            case "D5" -> ResourceIds.res7f030146;
            case "D6" -> ResourceIds.res7f03020a;
            case "D7" -> ResourceIds.res7f0302cc;
            case "D9" -> ResourceIds.res7f030390;
            case "Cm", "B#m" -> ResourceIds.res7f030451;
            case "A\u00b0", "Adim" -> ResourceIds.res7f030085;
            case "E5", "Fb5" -> ResourceIds.res7f03014a;
            case "E6", "Fb6" -> ResourceIds.res7f03020e;
            case "E7", "Fb7" -> ResourceIds.res7f0302d0;
            case "E9", "Fb9" -> ResourceIds.res7f030393;
            case "F#", "Gb" -> ResourceIds.res7f030455;
            case "Dm" -> ResourceIds.res7f030089;
            // Roots with two spellings get four labels on their diminished arm: two root spellings
            // times two suffixes. For example, "Cb°" and "Bdim" both resolve to res7f03014e.
            case "B\u00b0", "Cb\u00b0", "Bdim", "Cbdim" -> ResourceIds.res7f03014e;
            case "F5", "E#5" -> ResourceIds.res7f030212;
            case "F6", "E#6" -> ResourceIds.res7f0302d4;
            case "F7", "E#7" -> ResourceIds.res7f030395;
            case "F9", "E#9" -> ResourceIds.res7f030459;
            case "Em", "Fbm" -> ResourceIds.res7f03008c;
            case "C\u00b0", "B#\u00b0", "Cdim", "B#dim" -> ResourceIds.res7f030152;
            case "G5" -> ResourceIds.res7f030216;
            case "G6" -> ResourceIds.res7f0302d7;
            case "G7" -> ResourceIds.res7f030399;
            case "G9" -> ResourceIds.res7f03045d;
            case "Fm", "E#m" -> ResourceIds.res7f030090;
            case "D\u00b0", "Ddim" -> ResourceIds.res7f030156;
            case "Gm" -> ResourceIds.res7f03021a;
            case "E\u00b0", "Fb\u00b0", "Edim", "Fbdim" -> ResourceIds.res7f0302d9;
            case "F\u00b0", "E#\u00b0", "Fdim", "E#dim" -> ResourceIds.res7f03039d;
            case "G\u00b0", "Gdim" -> ResourceIds.res7f030461;
            case "A#5", "Bb5" -> ResourceIds.res7f030094;
            case "A#6", "Bb6" -> ResourceIds.res7f03015a;
            case "A#7", "Bb7" -> ResourceIds.res7f03021d;
            case "A#9", "Bb9" -> ResourceIds.res7f0302dd;
            case "A#m", "Bbm" -> ResourceIds.res7f0303a1;
            case "A#\u00b0", "Bb\u00b0", "A#dim", "Bbdim" -> ResourceIds.res7f030464;
            // Two-digit extensions are separate strings from the single-digit ones. "A11" gives
            // res7f030098 while "A9" gives res7f030448, and "A1" matches neither and returns -1.
            case "A11" -> ResourceIds.res7f030098;
            case "A13" -> ResourceIds.res7f03015e;
            case "B11", "Cb11" -> ResourceIds.res7f030221;
            case "B13", "Cb13" -> ResourceIds.res7f0302e1;
            case "C#5", "Db5" -> ResourceIds.res7f0303a5;
            case "C#6", "Db6" -> ResourceIds.res7f03009c;
            case "C#7", "Db7" -> ResourceIds.res7f030161;
            case "C#9", "Db9" -> ResourceIds.res7f030224;
            case "Ab5", "G#5" -> ResourceIds.res7f0302e5;
            case "Ab6", "G#6" -> ResourceIds.res7f0303a8;
            case "Ab7", "G#7" -> ResourceIds.res7f0300a0;
            case "Ab9", "G#9" -> ResourceIds.res7f030165;
            case "C#m", "Dbm" -> ResourceIds.res7f030228;
            case "Abm", "G#m" -> ResourceIds.res7f0302e9;
            case "C#\u00b0", "Db\u00b0", "C#dim", "Dbdim" -> ResourceIds.res7f0303ac;
            case "Ab\u00b0", "G#\u00b0", "Abdim", "G#dim" -> ResourceIds.res7f0300a3;
            case "Am6" -> ResourceIds.res7f030168;
            case "Am7" -> ResourceIds.res7f03022c;
            case "Am9" -> ResourceIds.res7f0302ec;
            case "C11", "B#11" -> ResourceIds.res7f0303af;
            case "C13", "B#13" -> ResourceIds.res7f0300a5;
            case "D#5", "Eb5" -> ResourceIds.res7f03016c;
            case "D#6", "Eb6" -> ResourceIds.res7f030230;
            case "D#7", "Eb7" -> ResourceIds.res7f0302f0;
            case "D#9", "Eb9" -> ResourceIds.res7f0303b3;
            case "D#m", "Ebm" -> ResourceIds.res7f0300a9;
            case "D#\u00b0", "Eb\u00b0", "D#dim", "Ebdim" -> ResourceIds.res7f030170;
            case "Bm6", "Cbm6" -> ResourceIds.res7f030234;
            case "Bm7", "Cbm7" -> ResourceIds.res7f0302f3;
            case "Bm9", "Cbm9" -> ResourceIds.res7f0303b8;
            case "D11" -> ResourceIds.res7f0300ad;
            case "D13" -> ResourceIds.res7f030174;
            case "Cm6", "B#m6" -> ResourceIds.res7f030238;
            case "Cm7", "B#m7" -> ResourceIds.res7f0302f7;
            case "Cm9", "B#m9" -> ResourceIds.res7f0303bc;
            case "E11", "Fb11" -> ResourceIds.res7f0300b1;
            case "E13", "Fb13" -> ResourceIds.res7f030178;
            case "F#5", "Gb5" -> ResourceIds.res7f03023b;
            case "F#6", "Gb6" -> ResourceIds.res7f0302fc;
            case "F#7", "Gb7" -> ResourceIds.res7f0303c0;
            case "F#9", "Gb9" -> ResourceIds.res7f0300b5;
            case "F#m", "Gbm" -> ResourceIds.res7f03017c;
            case "F#\u00b0", "Gb\u00b0", "F#dim", "Gbdim" -> ResourceIds.res7f03023d;
            case "Dm6" -> ResourceIds.res7f030300;
            case "Dm7" -> ResourceIds.res7f0303c4;
            case "Dm9" -> ResourceIds.res7f0300b8;
            case "F11", "E#11" -> ResourceIds.res7f03017f;
            case "F13", "E#13" -> ResourceIds.res7f030241;
            case "Em6", "Fbm6" -> ResourceIds.res7f030304;
            case "Em7", "Fbm7" -> ResourceIds.res7f0303c8;
            case "Em9", "Fbm9" -> ResourceIds.res7f0300bc;
            case "G11" -> ResourceIds.res7f030181;
            case "G13" -> ResourceIds.res7f030245;
            case "Fm6", "E#m6" -> ResourceIds.res7f030308;
            case "Fm7", "E#m7" -> ResourceIds.res7f0303cc;
            case "Fm9", "E#m9" -> ResourceIds.res7f0300bf;
            case "Gm6" -> ResourceIds.res7f030185;
            case "Gm7" -> ResourceIds.res7f030249;
            case "Gm9" -> ResourceIds.res7f03030c;
            case "A#11", "Bb11" -> ResourceIds.res7f0303cf;
            case "A#13", "Bb13" -> ResourceIds.res7f030000;
            case "A#m6", "Bbm6" -> ResourceIds.res7f0300c3;
            case "A#m7", "Bbm7" -> ResourceIds.res7f030189;
            case "A#m9", "Bbm9" -> ResourceIds.res7f03024d;
            // "A7b5" is its own arm (res7f030310), distinct from "A7" (res7f030384) and "Am7b5"
            // (res7f03002c). The suffix is never split apart, so every quality-and-extension
            // combination has to be listed whole.
            case "A7b5" -> ResourceIds.res7f030310;
            case "B7b5", "Cb7b5" -> ResourceIds.res7f0303d3;
            case "C#11", "Db11" -> ResourceIds.res7f030003;
            case "C#13", "Db13" -> ResourceIds.res7f0300c8;
            case "Ab11", "G#11" -> ResourceIds.res7f03018d;
            case "Ab13", "G#13" -> ResourceIds.res7f030250;
            case "C#m6", "Dbm6" -> ResourceIds.res7f030313;
            case "C#m7", "Dbm7" -> ResourceIds.res7f0303d8;
            case "C#m9", "Dbm9" -> ResourceIds.res7f030007;
            case "Aaug" -> ResourceIds.res7f0300cc;
            case "Abm6", "G#m6" -> ResourceIds.res7f030191;
            case "Abm7", "G#m7" -> ResourceIds.res7f030254;
            case "Abm9", "G#m9" -> ResourceIds.res7f030317;
            case "Am11" -> ResourceIds.res7f0303dc;
            case "Am13" -> ResourceIds.res7f03000c;
            case "C7b5", "B#7b5" -> ResourceIds.res7f0300d0;
            case "D#11", "Eb11" -> ResourceIds.res7f030194;
            case "D#13", "Eb13" -> ResourceIds.res7f030258;
            case "D#m6", "Ebm6" -> ResourceIds.res7f03031c;
            case "D#m7", "Ebm7" -> ResourceIds.res7f0303e0;
            case "D#m9", "Ebm9" -> ResourceIds.res7f030010;
            case "Baug", "Cbaug" -> ResourceIds.res7f0300d4;
            case "Bm11", "Cbm11" -> ResourceIds.res7f030198;
            case "Bm13", "Cbm13" -> ResourceIds.res7f03025b;
            case "D7b5" -> ResourceIds.res7f030320;
            case "Caug", "B#aug" -> ResourceIds.res7f0303e4;
            case "Cm11", "B#m11" -> ResourceIds.res7f030014;
            case "Cm13", "B#m13" -> ResourceIds.res7f0300d8;
            case "E7b5", "Fb7b5" -> ResourceIds.res7f03019c;
            case "F#11", "Gb11" -> ResourceIds.res7f03025f;
            case "F#13", "Gb13" -> ResourceIds.res7f030324;
            case "F#m6", "Gbm6" -> ResourceIds.res7f0303e8;
            case "F#m7", "Gbm7" -> ResourceIds.res7f030018;
            case "F#m9", "Gbm9" -> ResourceIds.res7f0300dc;
            case "Daug" -> ResourceIds.res7f03019f;
            case "Dm11" -> ResourceIds.res7f030262;
            case "Dm13" -> ResourceIds.res7f030328;
            case "F7b5", "E#7b5" -> ResourceIds.res7f0303ec;
            case "Eaug", "Fbaug" -> ResourceIds.res7f03001c;
            case "Em11", "Fbm11" -> ResourceIds.res7f0300e0;
            case "Em13", "Fbm13" -> ResourceIds.res7f0301a3;
            case "G7b5" -> ResourceIds.res7f030266;
            case "Faug", "E#aug" -> ResourceIds.res7f03032c;
            case "Fm11", "E#m11" -> ResourceIds.res7f0303f0;
            case "Fm13", "E#m13" -> ResourceIds.res7f030020;
            case "Gaug" -> ResourceIds.res7f0300e3;
            case "Gm11" -> ResourceIds.res7f0301a6;
            case "Gm13" -> ResourceIds.res7f03026a;
            // This maj7b5 arm sits apart from the others near the top of the switch. Position does
            // not affect lookup, so an arm can be found only by searching for its spelling.
            case "Emaj7b5", "Fbmaj7b5" -> ResourceIds.res7f030330;
            case "A#7b5", "Bb7b5" -> ResourceIds.res7f0303f3;
            case "A#aug", "Bbaug" -> ResourceIds.res7f030023;
            case "A#m11", "Bbm11" -> ResourceIds.res7f0300e7;
            case "A#m13", "Bbm13" -> ResourceIds.res7f0301aa;
            case "C#7b5", "Db7b5" -> ResourceIds.res7f03026e;
            case "Ab7b5", "G#7b5" -> ResourceIds.res7f030334;
            case "C#aug", "Dbaug" -> ResourceIds.res7f0303f7;
            case "C#m11", "Dbm11" -> ResourceIds.res7f030027;
            case "C#m13", "Dbm13" -> ResourceIds.res7f0300ea;
            case "Abaug", "G#aug" -> ResourceIds.res7f0301ae;
            case "Abm11", "G#m11" -> ResourceIds.res7f030272;
            case "Abm13", "G#m13" -> ResourceIds.res7f030337;
            // "Adim7" maps to res7f0303fa, a different resource from the triad "Adim"
            // (res7f030085). Exact matching keeps the shorter label from claiming the longer name.
            case "Adim7" -> ResourceIds.res7f0303fa;
            case "Am7b5" -> ResourceIds.res7f03002c;
            case "Amaj7" -> ResourceIds.res7f0300ee;
            case "Amaj9" -> ResourceIds.res7f0301b2;
            case "Asus2" -> ResourceIds.res7f030276;
            case "Asus4" -> ResourceIds.res7f03033b;
            case "D#7b5", "Eb7b5" -> ResourceIds.res7f0303fe;
            case "D#aug", "Ebaug" -> ResourceIds.res7f030030;
            case "D#m11", "Ebm11" -> ResourceIds.res7f0300f2;
            case "D#m13", "Ebm13" -> ResourceIds.res7f0301b6;
            case "Bdim7", "Cbdim7" -> ResourceIds.res7f030279;
            case "Bm7b5", "Cbm7b5" -> ResourceIds.res7f03033e;
            case "Bmaj7", "Cbmaj7" -> ResourceIds.res7f030402;
            case "Bmaj9", "Cbmaj9" -> ResourceIds.res7f030034;
            case "Bsus2", "Cbsus2" -> ResourceIds.res7f0300f6;
            case "Bsus4", "Cbsus4" -> ResourceIds.res7f0301ba;
            case "Cdim7", "B#dim7" -> ResourceIds.res7f03027b;
            case "Cm7b5", "B#m7b5" -> ResourceIds.res7f030342;
            case "Cmaj7", "B#maj7" -> ResourceIds.res7f030406;
            case "Cmaj9", "B#maj9" -> ResourceIds.res7f030038;
            case "Csus2", "B#sus2" -> ResourceIds.res7f0300fa;
            case "Csus4", "B#sus4" -> ResourceIds.res7f0301bd;
            case "F#7b5", "Gb7b5" -> ResourceIds.res7f03027f;
            case "F#aug", "Gbaug" -> ResourceIds.res7f030346;
            case "F#m11", "Gbm11" -> ResourceIds.res7f03040a;
            case "F#m13", "Gbm13" -> ResourceIds.res7f03003c;
            case "Ddim7" -> ResourceIds.res7f0300fe;
            case "Dm7b5" -> ResourceIds.res7f0301bf;
            case "Dmaj7" -> ResourceIds.res7f030283;
            case "Dmaj9" -> ResourceIds.res7f03034a;
            case "Dsus2" -> ResourceIds.res7f03040e;
            case "Dsus4" -> ResourceIds.res7f030040;
            case "Edim7", "Fbdim7" -> ResourceIds.res7f030101;
            case "Em7b5", "Fbm7b5" -> ResourceIds.res7f0301c3;
            case "Emaj7", "Fbmaj7" -> ResourceIds.res7f030287;
            case "Emaj9", "Fbmaj9" -> ResourceIds.res7f03034e;
            case "Esus2", "Fbsus2" -> ResourceIds.res7f030411;
            case "Esus4", "Fbsus4" -> ResourceIds.res7f030044;
            case "Fdim7", "E#dim7" -> ResourceIds.res7f030103;
            case "Fm7b5", "E#m7b5" -> ResourceIds.res7f0301c7;
            case "Fmaj7", "E#maj7" -> ResourceIds.res7f03028b;
            case "Fmaj9", "E#maj9" -> ResourceIds.res7f030352;
            case "Fsus2", "E#sus2" -> ResourceIds.res7f030413;
            case "Fsus4", "E#sus4" -> ResourceIds.res7f030047;
            case "Gdim7" -> ResourceIds.res7f030107;
            case "Gm7b5" -> ResourceIds.res7f0301cb;
            case "Gmaj7" -> ResourceIds.res7f03028e;
            case "Gmaj9" -> ResourceIds.res7f030355;
            case "Gsus2" -> ResourceIds.res7f030417;
            case "Gsus4" -> ResourceIds.res7f03004b;
            case "Fbmaj11", "Emaj11" -> ResourceIds.res7f03010b;
            case "Fbmaj13", "Emaj13" -> ResourceIds.res7f0301cf;
            case "Amaj7b5" -> ResourceIds.res7f030292;
            case "Cbmaj7b5", "Bmaj7b5" -> ResourceIds.res7f030357;
            case "Gmaj7b5" -> ResourceIds.res7f03041b;
            case "A#dim7", "Bbdim7" -> ResourceIds.res7f03004e;
            case "A#m7b5", "Bbm7b5" -> ResourceIds.res7f03010f;
            case "A#maj7", "Bbmaj7" -> ResourceIds.res7f0301d2;
            case "A#maj9", "Bbmaj9" -> ResourceIds.res7f030295;
            case "A#sus2", "Bbsus2" -> ResourceIds.res7f03035b;
            case "A#sus4", "Bbsus4" -> ResourceIds.res7f03041f;
            case "C#dim7", "Dbdim7" -> ResourceIds.res7f030052;
            case "C#m7b5", "Dbm7b5" -> ResourceIds.res7f030113;
            case "C#maj7", "Dbmaj7" -> ResourceIds.res7f0301d6;
            case "C#maj9", "Dbmaj9" -> ResourceIds.res7f030299;
            case "C#sus2", "Dbsus2" -> ResourceIds.res7f03035f;
            case "C#sus4", "Dbsus4" -> ResourceIds.res7f030423;
            case "Abdim7", "G#dim7" -> ResourceIds.res7f030056;
            case "Abm7b5", "G#m7b5" -> ResourceIds.res7f030116;
            case "Abmaj7", "G#maj7" -> ResourceIds.res7f0301d9;
            case "Abmaj9", "G#maj9" -> ResourceIds.res7f03029e;
            case "Absus2", "G#sus2" -> ResourceIds.res7f030363;
            case "Absus4", "G#sus4" -> ResourceIds.res7f030426;
            case "Amaj11" -> ResourceIds.res7f03005a;
            case "Amaj13" -> ResourceIds.res7f03011a;
            case "D#dim7", "Ebdim7" -> ResourceIds.res7f0301dd;
            case "D#m7b5", "Ebm7b5" -> ResourceIds.res7f0302a2;
            case "D#maj7", "Ebmaj7" -> ResourceIds.res7f030367;
            case "D#maj9", "Ebmaj9" -> ResourceIds.res7f03042a;
            case "D#sus2", "Ebsus2" -> ResourceIds.res7f03005e;
            case "D#sus4", "Ebsus4" -> ResourceIds.res7f03011d;
            case "F#dim7", "Gbdim7" -> ResourceIds.res7f0301e2;
            case "F#m7b5", "Gbm7b5" -> ResourceIds.res7f0302a6;
            case "F#maj7", "Gbmaj7" -> ResourceIds.res7f03036a;
            case "F#maj9", "Gbmaj9" -> ResourceIds.res7f03042e;
            case "F#sus2", "Gbsus2" -> ResourceIds.res7f030062;
            case "F#sus4", "Gbsus4" -> ResourceIds.res7f030121;
            case "Dmaj11" -> ResourceIds.res7f0301e6;
            case "Dmaj13" -> ResourceIds.res7f0302aa;
            case "Gmaj11" -> ResourceIds.res7f03036e;
            case "Gmaj13" -> ResourceIds.res7f030431;
            // Any string not listed above lands here. -1 is the sentinel both public methods test
            // for, so no ResourceIds constant used in an arm may equal -1, or that chord would be
            // reported as unknown.
            default -> -1;
        };
    }

    /**
     * Returns one inner list per item of the chord's outer array, in array order, and each inner
     * list holds the referenced int array's values in their stored order. For example, "Cb7"
     * resolves to res7f030202 just as "B7" does. If that array held two references whose int
     * arrays were {0, 2, 2} and {7, 9, 9}, the result would be [[0, 2, 2], [7, 9, 9]]. An unknown
     * name gives an empty list, and so does a known name whose outer array has no items, so only
     * isKnownChord tells the two apart.
     */
    public static List<List<Integer>> loadVoicings(String chord, Context context) {
        int id = chordResourceId(chord);
        // The -1 test runs before any resource access, so an unknown name never touches the
        // Context. The ArrayList returned is new on each call and can be changed by the caller.
        if (id == -1) {
            return new ArrayList<>();
        }
        // The resource behind id must be an array of references, where each item names the int
        // array of one voicing. For example, "Bb7" and "A#7" both resolve to res7f03021d, so both
        // calls return equal lists.
        TypedArray voicingIds = context.getResources().obtainTypedArray(id);
        // Built anew on every call, so callers get their own list and no two calls share inner or
        // outer lists.
        List<List<Integer>> voicings = new ArrayList<>();
        for (int i = 0; i < voicingIds.length(); i++) {
            // getResourceId falls back to 0 when item i is not a resource reference.
            // getIntArray(0) then throws Resources.NotFoundException, so every item of the outer
            // array has to reference an int array.
            int voicingId = voicingIds.getResourceId(i, 0);
            List<Integer> voicing = new ArrayList<>();
            // getIntArray hands back an int[]. Each value is boxed to Integer as it is appended,
            // which keeps its position, so index 0 of the int array becomes index 0 of the inner
            // list.
            for (int fret : context.getResources().getIntArray(voicingId)) {
                voicing.add(fret);
            }
            // Appending in loop order makes result index i correspond to item i of the outer
            // resource array.
            voicings.add(voicing);
        }
        // A TypedArray may not be read after recycle, so this call has to follow the loop. By this
        // point every int array has been copied into its own list, so the returned result no
        // longer depends on voicingIds.
        voicingIds.recycle();
        return voicings;
    }

    /**
     * Answers from the switch alone, without a Context or any resource read. True means the name
     * has an arm, not that its resources load without error. For example, "Bb7" gives true and
     * "bb7" gives false, and a null chord throws NullPointerException just as it does in
     * chordResourceId.
     */
    public static boolean isKnownChord(String chord) {
        return chordResourceId(chord) != -1;
    }
}
