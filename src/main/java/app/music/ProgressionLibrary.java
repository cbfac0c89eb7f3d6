/*
 * Builds a fixed catalogue of chord progressions once, when the class is first initialized, into
 * the public static progressions list. Each registration splits a space-separated chord spec and
 * resolves every chord name through findChord into a mode, scale degree, chord shape and voicing.
 * It then wraps those results, with tempo, rhythm, mood and genre, in a Progression. Static maps
 * memoise parsed roots, resolved chords and per-mode scales, so each distinct name is searched for
 * only once. Two sets detect repeated chord specs or ids; a repeat is logged but still registered.
 * All of this state is filled inside the static initializer, in call order, and nothing here
 * clears it.
 */
package app.music;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.trait.Rhythm;
import music.theory.ChordShape;
import music.theory.Interval;
import music.theory.Mode;
import music.theory.Note;
import music.theory.Scale;
import music.theory.ScaleChord;

import static app.music.Genre.*;
import static app.music.Mood.*;
import static app.trait.Rhythm.*;
import static music.theory.Mode.MAJOR;
import static music.theory.Mode.MINOR;

/**
 * Holds no instance state; callers read the static list directly, and the list's order is the
 * order of the add calls in the static block.
 */
public class ProgressionLibrary {

    /**
     * Public and mutable: the normal entries come first in call order and the two generic ones
     * from addCommonProgression come last, and any caller can add to or reorder the list.
     */
    public static List<Progression> progressions = new ArrayList<>();

    /**
     * Keyed by the full chord name as written in a spec, e.g. "Am7". Only successful lookups are
     * stored, so every progression that uses the same name shares one ChordMatch object, and a
     * change to its fields shows up in all of them.
     */
    private static HashMap<String, ChordMatch> chordCache = new HashMap<>();
    /**
     * Keyed by the root text split off a chord name, e.g. "Ab" from "Abmaj7", so Note.fromName
     * runs once per distinct spelling; "G#" and "Ab" are separate keys.
     */
    private static HashMap<String, Note> rootCache = new HashMap<>();
    /**
     * Holds every chord spec registered so far, compared as exact text, so a reordering such as "F
     * C" against "C F" is not counted as a repeat.
     */
    private static HashSet<String> usedSpecs = new HashSet<>();
    /**
     * Holds the prefixed ids ("ID" plus the given id) seen so far; it is used only to log clashes.
     */
    private static HashSet<String> usedIds = new HashSet<>();
    /**
     * One Scale per Mode, rooted at Note.of(60) and shared by every voicing built for that mode.
     */
    private static HashMap<Mode, Scale> scaleCache = new HashMap<>();

    static {
        // Timing starts before the first registration, so the logged time covers all chord
        // resolution, including the first fills of every cache.
        long start = System.nanoTime();

        // Each call resolves its chords immediately, so a name first seen here is cached for later
        // lines. findChord compares a root's pitch class directly with the mode's offsets, so
        // these names are matched as if the tonic were pitch class 0; the same shape spelled in
        // another key resolves to different degrees.
        addProgression("0", "C F", MAJOR, 100, Groove, Breathy, Blues);
        addProgression("1", "F C", MAJOR, 90, Groove, Breathy, Blues);
        addProgression("2", "Am F C G", MAJOR, 120, Driving, Bright, Pop);
        // Passing true stores the same looping value that addProgression would pass.
        addProgressionFlagged("3", "C C F Am", MAJOR, 115, Eighth, Bright, R_B, true);
        addProgression("4", "Am G F Em", MAJOR, 110, Eighth, Catchy, Edm);
        addProgression("5", "Em G", MAJOR, 110, Groove, Catchy, Blues);
        addProgression("6", "C Am F G", MAJOR, 134, FourOnFloor, Simple, Pop);
        addProgression("7", "C G Am F", MAJOR, 134, FourOnFloor, Simple, Pop);

        // The final false reaches Progression as its looping field, so this entry, and every other
        // one registered with false, is stored as not looping.
        addProgressionFlagged("8", "G Em Am C", MAJOR, 120, FourOnFloor, Endless, Edm, false);
        addProgressionFlagged("9", "Em C G Am", MAJOR, 140, Driving, Endless, Rock, false);

        addProgression("10", "C Em F Am", MAJOR, 138, FourOnFloor, Energetic, R_B);
        addProgression("11", "C F G F", MAJOR, 150, Groove, Energetic, Pop);
        addProgression("12", "C F Em Am", MAJOR, 120, Eighth, Grungy, R_B);

        addProgressionFlagged("13", "C Am F Em", MAJOR, 128, Eighth, Grungy, Edm, false);

        addProgression("14", "C F C G", MAJOR, 70, Groove, Memories, Pop);
        addProgression("15", "F G C C", MAJOR, 75, Groove, Memories, Pop);
        addProgression("16", "Am G C Em", MAJOR, 140, Eighth, Moving, R_B);
        addProgression("17", "C Am Em Em", MAJOR, 136, Eighth, Moving, Edm);
        addProgressionFlagged("18", "F C F G", MAJOR, 128, Groove, Rebellious, R_B, false);

        addProgressionFlagged("19", "Em F C", MAJOR, 80, HalfTime, Rebellious, Blues, false);

        addProgression("20", "C Em C Em", MAJOR, 130, FourOnFloor, Romantic, Edm);
        addProgression("21", "F Em C", MAJOR, 100, HalfTime, Romantic, Blues);
        addProgression("22", "C F G G", MAJOR, 126, FourOnFloor, Sad, Edm);
        addProgression("23", "G F G C", MAJOR, 80, Eighth, Sad, R_B);

        addProgressionFlagged("24", "C F Am G", MAJOR, 110, Groove, Simple, Pop, false);
        addProgressionFlagged("25", "C G F G", MAJOR, 115, Groove, Simple, R_B, false);

        addProgressionFlagged("26", "Am Em G Dm", MAJOR, 150, FourOnFloor, Breathy, Edm, false);

        addProgression("27", "C Am Em Em7", MAJOR, 95, Driving, Breathy, R_B);

        addProgressionFlagged("28", "F Dm Am Em", MAJOR, 120, Eighth, Bright, Pop, false);

        addProgression("29", "Em C G G", MAJOR, 75, Groove, Bright, Blues);

        addProgression("30", "Am Am Dm C", MAJOR, 80, Groove, Catchy, Blues);
        addProgression("31", "Am C Dm C", MAJOR, 120, FourOnFloor, Catchy, R_B);

        addProgressionFlagged("32", "Am F Dm Em", MAJOR, 128, Driving, Creepy, Rock, false);
        addProgressionFlagged("33", "C Am Dm G", MAJOR, 90, Swing, Creepy, Pop, false);

        addProgression("34", "C Am Dm F", MAJOR, 120, Clave, Endless, Pop);

        addProgression("35", "Am C F Dm", MAJOR, 160, Driving, Endless, Edm);
        addProgression("36", "Am C Dm F", MAJOR, 130, Driving, Energetic, Rock);
        addProgression("37", "Dm C F Am", MAJOR, 140, Eighth, Energetic, Rock);

        addProgression("38", "Am Dm C F", MAJOR, 90, FourOnFloor, Grungy, R_B);
        addProgression("39", "C Dm F Am", MAJOR, 124, Clave, Grungy, Rock);
        addProgression("40", "Am Dm Am Em", MAJOR, 69, HalfTime, Memories, Blues);
        addProgression("41", "Em Am Dm Am", MAJOR, 86, FourOnFloor, Memories, Pop);

        addProgressionFlagged("42", "C Em Am F G", MAJOR, 130, Driving, Moving, Edm, false);
        addProgressionFlagged("43", "C Em Am G7", MAJOR, 142, Driving, Moving, Edm, false);
        addProgression("44", "Dm Am Dm Em", MAJOR, 120, Eighth, Rebellious, R_B);
        addProgression("45", "Am Em Dm Em", MAJOR, 123, Clave, Rebellious, R_B);

        addProgression("46", "Am C Em G", MAJOR, 89, Eighth, Romantic, Edm);
        addProgression("47", "Am C Em", MAJOR, 120, Clave, Romantic, Blues);
        addProgression("48", "Am Dm Em Em", MAJOR, 70, Groove, Sad, Blues);
        addProgression("49", "Am F C Em", MAJOR, 76, Eighth, Sad, Rock);

        addProgressionFlagged("51", "C G Am G", MAJOR, 130, Clave, Simple, R_B, false);
        addProgression("52", "Am G F G", MAJOR, 140, Driving, Simple, Edm);

        addProgression("53", "Am7 Em G7 Dm", MAJOR, 140, Eighth, Breathy, R_B);
        addProgression("54", "Am Fmaj7 C G", MAJOR, 187, Eighth, Breathy, Edm);

        addProgression("55", "F Dm7 Am Em7", MAJOR, 84, Clave, Bright, Jazz);
        addProgressionFlagged("56", "Em Cmaj7 G Dm7", MAJOR, 146, Eighth, Bright, Edm, false);

        addProgressionFlagged("57", "Am Am Dm Cmaj7", MAJOR, 74, Groove, Catchy, Blues, false);
        addProgressionFlagged("58", "Am Cmaj7 Dm Cmaj7", MAJOR, 69, Eighth, Catchy, R_B, false);

        addProgression("59", "Am Fmaj7 Dm Em", MAJOR, 122, Eighth, Creepy, Rock);
        addProgression("60", "C Am7 Dm7 G", MAJOR, 172, Swing, Creepy, Pop);

        addProgression("61", "Cmaj7 Am Dm Fmaj7", MAJOR, 128, Eighth, Endless, Rock);
        addProgression("62", "Am Cmaj7 Fmaj7 Dm", MAJOR, 119, Swing, Endless, Pop);

        addProgressionFlagged("63", "Am Cmaj7 Dm Fmaj7", MAJOR, 91, HalfTime, Energetic, Blues, false);
        addProgression("64", "Dm7 Cmaj7 Fmaj7 Am7", MAJOR, 106, Clave, Energetic, Jazz);

        addProgression("65", "Am Dm Cmaj7 Fmaj7", MAJOR, 142, FourOnFloor, Grungy, Edm);
        addProgression("66", "Cmaj7 Dm Fmaj7 Am", MAJOR, 158, FourOnFloor, Grungy, Edm);

        addProgressionFlagged("67", "Am7 Dm7 Am7 Em7", MAJOR, 75, HalfTime, Memories, Blues, false);
        addProgressionFlagged("68", "Em Am7 Dm7 Am", MAJOR, 82, Clave, Memories, Jazz, false);

        addProgression("69", "Cmaj7 Em Am Fmaj7", MAJOR, 96, HalfTime, Moving, Jazz);
        addProgression("70", "C Em Am G", MAJOR, 105, Swing, Moving, Pop);

        addProgression("71", "Dm Am7 Dm Em7", MAJOR, 66, Clave, Rebellious, Jazz);
        addProgression("72", "Am Em7 Dm Em7", MAJOR, 97, Driving, Rebellious, Rock);

        addProgression("73", "Am Cmaj7 Em G7", MAJOR, 110, HalfTime, Romantic, Jazz);
        addProgression("74", "Am7 C Em", MAJOR, 90, Groove, Romantic, Blues);

        addProgression("75", "Am7 Dm Em Em", MAJOR, 60, Eighth, Sad, Rock);
        addProgressionFlagged("76", "Fmaj7 Cmaj7 Fmaj7 G7", MAJOR, 65, Clave, Sad, Jazz, false);

        addProgression("77", "Cmaj7 G Am G", MAJOR, 130, Eighth, Simple, Edm);
        addProgression("78", "Am7 G Fmaj7 G", MAJOR, 110, Shuffle, Simple, Jazz);

        // The key argument is only stored on the Progression. findChord never sees it, so a chord
        // here is resolved in whichever mode Mode.getAll() lists first that fits it, which need
        // not be MINOR.
        addProgression("79", "Cm Fm", MINOR, 97, Eighth, Breathy, Rock);
        addProgression("80", "Fm Cm", MINOR, 80, Eighth, Breathy, Rock);
        addProgressionFlagged("81", "Ab Fm Cm Gm", MINOR, 111, Driving, Bright, R_B, false);
        addProgressionFlagged("82", "Cm Cm Fm Ab", MINOR, 120, Eighth, Bright, R_B, false);
        addProgression("83", "Ab Gm Fm Eb", MINOR, 130, Clave, Catchy, Rock);
        addProgression("84", "Eb Gm", MINOR, 85, HalfTime, Catchy, Blues);
        addProgression("85", "Cm Ab Fm Gm", MINOR, 134, FourOnFloor, Simple, Pop);
        addProgression("86", "Cm Gm Ab Fm", MINOR, 134, FourOnFloor, Simple, Edm);
        addProgression("87", "Gm Eb Ab Cm", MINOR, 120, Driving, Endless, Pop);
        addProgression("88", "Eb Cm Gm Ab", MINOR, 140, Eighth, Endless, Edm);
        addProgression("89", "Cm Eb Fm Ab", MINOR, 138, FourOnFloor, Energetic, R_B);
        addProgression("90", "Cm Fm Gm Fm", MINOR, 70, Groove, Energetic, Blues);
        addProgressionFlagged("91", "Cm Fm Eb Ab", MINOR, 80, Groove, Grungy, Blues, false);
        addProgressionFlagged("92", "Cm Ab Fm Eb", MINOR, 128, Driving, Grungy, Pop, false);
        addProgression("93", "Cm Fm Cm Gm", MINOR, 120, FourOnFloor, Memories, Edm);
        addProgression("94", "Fm Gm Cm Cm", MINOR, 75, Groove, Memories, Blues);
        addProgression("95", "Ab Gm Cm Eb", MINOR, 140, Eighth, Moving, Pop);
        addProgression("96", "Cm Ab Eb Eb", MINOR, 136, Eighth, Moving, Edm);
        addProgression("97", "Fm Cm Fm Gm", MINOR, 128, Groove, Rebellious, R_B);
        addProgression("98", "Eb Fm Cm", MINOR, 80, Clave, Rebellious, Blues);
        addProgression("99", "Cm Eb Cm Eb", MINOR, 130, Driving, Romantic, Edm);
        addProgressionFlagged("100", "Fm Eb Cm", MINOR, 100, HalfTime, Romantic, Blues, false);
        addProgressionFlagged("101", "Cm Fm Gm Gm", MINOR, 140, Eighth, Sad, Pop, false);
        addProgression("102", "Cm F Fm Gm", MINOR, 80, Eighth, Sad, R_B);
        addProgression("103", "Cm Fm Ab Gm", MINOR, 120, Groove, Simple, Pop);
        addProgression("104", "Cm Gm Fm Gm", MINOR, 80, Groove, Simple, Blues);

        addProgressionFlagged("105", "Ab Eb Gm Cm", MINOR, 150, Syncopated, Breathy, Pop, false);
        addProgressionFlagged("106", "Cm Ab Eb Bb", MINOR, 95, Syncopated, Breathy, R_B, false);
        addProgression("107", "Fm Cm Ab Eb", MINOR, 124, Eighth, Bright, Pop);
        addProgression("108", "Eb Cm Gm Bb", MINOR, 128, Swing, Bright, Pop);
        addProgression("109", "Ab Ab Gm Cm", MINOR, 110, Swing, Catchy, Pop);
        addProgression("110", "Ab Cm Dm Cm", MINOR, 120, FourOnFloor, Catchy, R_B);
        addProgression("111", "Ab Fm Cm Eb", MINOR, 128, Driving, Creepy, Pop);
        // The symbol left after the root is "°". It is looked up as-is in
        // ScaleChord.CHORDS_BY_SYMBOL, so the character must match that table's key exactly.
        addProgression("112", "Cm Ab D° Gm", MINOR, 90, Eighth, Creepy, Rock);
        addProgression("113", "Cm Ab D° Cm", MINOR, 120, Clave, Endless, Rock);
        addProgressionFlagged("114", "Ab Cm Fm D°", MINOR, 160, Driving, Endless, Edm, false);
        addProgressionFlagged("115", "Ab Cm D° Gm", MINOR, 130, Driving, Energetic, Rock, false);
        addProgressionFlagged("116", "D° Cm Fm Ab", MINOR, 140, Eighth, Energetic, Rock, false);
        addProgression("117", "Ab Cm Fm Cm", MINOR, 130, FourOnFloor, Grungy, R_B);
        addProgression("118", "Cm D° Fm Ab", MINOR, 124, Clave, Grungy, Rock);
        addProgression("119", "Ab D° Ab Eb", MINOR, 69, Groove, Memories, Blues);
        addProgression("120", "Eb Ab D° Ab", MINOR, 86, FourOnFloor, Memories, Rock);
        addProgression("121", "Cm Eb Ab Fm Gm", MINOR, 140, Driving, Moving, R_B);
        addProgression("122", "Cm Eb Ab Gm", MINOR, 152, Driving, Moving, Pop);
        addProgression("123", "D° Ab D° Eb", MINOR, 120, Eighth, Rebellious, Rock);
        addProgression("124", "Ab Eb D° Eb", MINOR, 123, Clave, Rebellious, Rock);
        addProgressionFlagged("125", "Ab Cm Eb Gm", MINOR, 89, FourOnFloor, Romantic, Edm, false);
        addProgression("126", "Ab Cm Eb", MINOR, 92, HalfTime, Romantic, Blues);
        addProgression("127", "Ab D° Eb Eb", MINOR, 70, Eighth, Sad, Rock);
        addProgression("128", "Ab Fm Bb Eb", MINOR, 76, Eighth, Sad, Edm);
        addProgression("129", "Cm Gm Ab Gm", MINOR, 130, Clave, Simple, Edm);
        addProgression("130", "Ab Gm Fm Gm", MINOR, 140, Driving, Simple, Edm);

        addProgression("131", "Abmaj7 Eb Gm7 Cm", MINOR, 94, Shuffle, Breathy, Jazz);
        addProgression("132", "Ab Fm7 Cm Gm", MINOR, 140, Eighth, Breathy, Edm);

        // For "Dm7(b5)" the root regex stops after "D" because the next character is m, leaving
        // the symbol "m7(b5)"; the later "b5" is untouched because the pattern is anchored at the
        // start.
        addProgression("133", "Fm Dm7(b5) Ab Ebmaj7", MINOR, 84, Clave, Bright, Jazz);
        addProgression("134", "Eb Cm7 Gm Dm7(b5)", MINOR, 85, HalfTime, Bright, Jazz);
        addProgressionFlagged("135", "Ab Ab Cm Cm7", MINOR, 74, HalfTime, Catchy, Blues, false);
        addProgression("136", "Ab Cm7 Gm7 Cm7", MINOR, 69, Clave, Catchy, Jazz);
        addProgressionFlagged("137", "Ab Fm7 Dm7(b5) Eb", MINOR, 110, Eighth, Creepy, R_B, false);
        addProgression("138", "Cm Abmaj7 Dm7(b5) Gm", MINOR, 90, Clave, Creepy, Jazz);
        addProgressionFlagged("139", "Cm7 Ab Dm7(b5) Fm7", MINOR, 88, Clave, Endless, Jazz, false);
        addProgressionFlagged("140", "Ab Cm7 Fm7 Dm7(b5)", MINOR, 89, Clave, Endless, Jazz, false);
        addProgressionFlagged("141", "Ab Cm7 D° Fm7", MINOR, 91, Clave, Energetic, Blues, false);
        addProgression("142", "Dm7(b5) Cm7 Fm7 Abmaj7", MINOR, 79, Shuffle, Energetic, Jazz);
        addProgression("143", "Ab Cm7 Fm7 Cm7", MINOR, 89, Clave, Grungy, Jazz);
        addProgression("144", "Cm7 D° Fm7 Ab", MINOR, 100, HalfTime, Grungy, Blues);
        addProgression("145", "Abmaj7 Dm7(b5) Abmaj7 Ebmaj7", MINOR, 75, HalfTime, Memories, Jazz);
        addProgression("146", "Eb Abmaj7 Dm7(b5) Ab", MINOR, 82, HalfTime, Memories, Jazz);
        addProgressionFlagged("147", "Cm7 Eb Ab Fm7", MINOR, 96, Eighth, Moving, Jazz, false);
        addProgressionFlagged("148", "Cm7 Eb Ab Gm", MINOR, 130, Funk, Moving, Pop, false);
        addProgression("149", "D° Abmaj7 D° Ebmaj7", MINOR, 66, HalfTime, Rebellious, Jazz);
        addProgression("150", "Ab Ebmaj7 D° Ebmaj7", MINOR, 97, HalfTime, Rebellious, Jazz);
        addProgression("151", "Ab Cm7 Eb Gm7", MINOR, 100, HalfTime, Romantic, Jazz);
        addProgression("152", "Abmaj7 Cm Eb", MINOR, 90, HalfTime, Romantic, Blues);
        addProgressionFlagged("153", "Abmaj7 D° Eb Eb", MINOR, 60, Eighth, Sad, Blues, false);
        addProgressionFlagged("154", "Fm7 Cm7 Fm7 Gm7", MINOR, 65, HalfTime, Sad, Jazz, false);
        addProgressionFlagged("155", "Cm7 Gm Ab Gm", MINOR, 130, FourOnFloor, Simple, Edm, false);
        addProgression("156", "Abmaj7 Gm Fm7 Gm", MINOR, 110, HalfTime, Simple, Jazz);

        addProgressionFlagged("157", "Am G C F", MAJOR, 120, Driving, Simple, Rock, false);
        addProgressionFlagged("158", "Am G7 C F7", MAJOR, 105, Eighth, Memories, R_B, false);
        addProgressionFlagged("159", "Am G7 Cmaj7 F7", MAJOR, 68, Ballad, Romantic, Jazz, false);
        addProgressionFlagged("160", "C C7 F F7", MAJOR, 70, Eighth, Romantic, Blues, false);
        addProgressionFlagged("161", "F G Em C", MAJOR, 126, Driving, Moving, Rock, false);
        addProgressionFlagged("162", "F7 G7 Em Em", MAJOR, 105, Eighth, Simple, R_B, false);
        addProgressionFlagged("163", "F Gmaj7 Cmaj7 Em7", MAJOR, 68, Ballad, Rebellious, Jazz, false);
        addProgressionFlagged("164", "F7 G Em C7", MAJOR, 60, Clave, Energetic, R_B, false);
        // The symbol "5" is looked up like any other. The search keeps only ChordShapes whose step
        // count equals the length of that symbol's interval list.
        addProgressionFlagged("165", "C5 F5 G5 G5", MAJOR, 115, Driving, Energetic, Rock, false);
        addProgressionFlagged("166", "C5 F5", MAJOR, 132, Driving, Energetic, Rock, false);
        // "A#" and "G#" are spelled with sharps, so they take the sharp branch of the root regex
        // and get their own rootCache and chordCache entries, separate from "Bb" or "Ab".
        addProgressionFlagged("167", "Cm A# G# A#", MINOR, 120, Funk, Catchy, Pop, false);
        addProgressionFlagged("168", "Em Am F C", MAJOR, 130, Funk, Catchy, Pop, false);
        addProgressionFlagged("169", "Cm Gm", MINOR, 85, Funk, Romantic, Pop, false);
        addProgressionFlagged("170", "Gm Cm", MINOR, 120, Eighth, Rebellious, R_B, false);
        addProgressionFlagged("171", "C A# Dm Dm", MAJOR, 130, Driving, Energetic, R_B, false);
        addProgressionFlagged("172", "Cm A# Fm G", MINOR, 110, Dotted, Energetic, Pop, false);
        addProgressionFlagged("173", "Cm G# Fm G#", MINOR, 124, Funk, Endless, Pop, false);
        addProgressionFlagged("174", "Cm Gm7 Cm Cm", MINOR, 88, Eighth, Romantic, R_B, false);
        addProgressionFlagged("175", "Cm Dm Gm Cm", MINOR, 99, Eighth, Rebellious, Blues, false);
        addProgressionFlagged("176", "Cm Bm Em Am", MINOR, 130, Eighth, Sad, Edm, false);
        addProgressionFlagged("177", "C Am G F", MAJOR, 116, Dotted, Simple, Pop, false);
        addProgressionFlagged("178", "Dm G C C", MAJOR, 130, Driving, Catchy, Edm, false);
        addProgressionFlagged("179", "Cm Fm G# A#", MINOR, 112, Dotted, Memories, Pop, false);
        addProgressionFlagged("180", "Cm D# A# Fm", MINOR, 140, Groove, Moving, Edm, false);
        addProgressionFlagged("181", "Cm G# D# D#", MINOR, 95, Clave, Grungy, Blues, false);
        addProgressionFlagged("182", "Cm A# D# D#", MINOR, 124, Eighth, Romantic, R_B, false);
        addProgressionFlagged("183", "C G Am Am", MAJOR, 116, Dotted, Endless, Pop, false);
        addProgressionFlagged("184", "Am G C F C", MAJOR, 130, Dotted, Bright, Pop, false);
        addProgressionFlagged("185", "G C F C", MAJOR, 80, Driving, Simple, Edm, false);
        addProgressionFlagged("186", "Cm Gm G#sus2 A#sus2", MINOR, 146, Eighth, Rebellious, Pop, false);
        addProgressionFlagged("187", "Dm7 G7 Cmaj7 C5", MAJOR, 89, Ballad, Breathy, Jazz, false);
        addProgressionFlagged("188", "Cmaj7 Am7 Dm7 G7", MAJOR, 87, Ballad, Breathy, Jazz, false);
        addProgressionFlagged("189", "Em7 Ab7 Dm7 G7", MAJOR, 78, Ballad, Memories, Jazz, false);
        addProgressionFlagged("190", "Cmaj7 Cm7 F7", MAJOR, 90, Ballad, Endless, Jazz, false);
        addProgressionFlagged("191", "Cmaj7 D7 Dm7 G7", MAJOR, 86, Calypso, Grungy, Jazz, false);
        addProgressionFlagged("192", "Cmaj7 Gm7 C7 Fmaj7", MAJOR, 90, Calypso, Romantic, Jazz, false);
        addProgressionFlagged("193", "Cmaj7 C7 Fmaj7 Fm7", MAJOR, 79, Calypso, Catchy, Jazz, false);
        addProgressionFlagged("194", "D7 G7 C7 F7", MAJOR, 80, Calypso, Bright, Jazz, false);
        addProgressionFlagged("195", "Cm Cm7 Ab7 G7", MINOR, 85, Arpeggio, Sad, Jazz, false);
        addProgressionFlagged("196", "Cm Dm G", MINOR, 77, Arpeggio, Moving, Jazz, false);
        addProgressionFlagged("197", "Dm7 G7 Cmaj7 Dm7", MAJOR, 94, Eighth, Moving, Blues, false);
        addProgressionFlagged("198", "C Am7 Dm7 G7", MAJOR, 90, Groove, Breathy, Blues, false);
        addProgressionFlagged("199", "C5 G5 C5 F5", MAJOR, 120, Eighth, Memories, Rock, false);
        addProgressionFlagged("200", "C G C F", MAJOR, 130, Dotted, Simple, Pop, false);
        addProgressionFlagged("201", "C G C G", MAJOR, 86, Eighth, Grungy, R_B, false);
        addProgressionFlagged("202", "C F Dm G", MAJOR, 140, Driving, Energetic, Edm, false);
        addProgressionFlagged("203", "C F Dm Am", MAJOR, 80, Funk, Sad, Pop, false);
        addProgressionFlagged("204", "C Dm F G", MAJOR, 120, Eighth, Bright, Edm, false);
        addProgressionFlagged("205", "C G F C", MAJOR, 85, FourOnFloor, Sad, R_B, false);
        addProgressionFlagged("206", "C F C Am", MAJOR, 122, Groove, Moving, R_B, false);
        addProgressionFlagged("207", "C G7 C", MAJOR, 94, Eighth, Moving, Blues, false);
        addProgressionFlagged("208", "C F C", MAJOR, 90, Clave, Breathy, Blues, false);
        addProgressionFlagged("209", "C F G7 C", MAJOR, 120, Eighth, Memories, Rock, false);
        addProgressionFlagged("210", "C Am Dm G7", MAJOR, 130, Funk, Simple, Pop, false);
        addProgressionFlagged("211", "C C° G7 C", MAJOR, 86, Arpeggio, Creepy, Jazz, false);
        addProgressionFlagged("212", "C G° G7 C", MAJOR, 100, Arpeggio, Creepy, Jazz, false);
        addProgressionFlagged("213", "C Dm G7", MAJOR, 80, Driving, Sad, Pop, false);
        addProgressionFlagged("214", "C Am D7 G7 C", MAJOR, 94, Calypso, Bright, Jazz, false);
        addProgressionFlagged("215", "C C° Dm7 G7", MAJOR, 85, FourOnFloor, Sad, R_B, false);
        addProgressionFlagged("217", "Cm G7 Cm", MINOR, 94, Eighth, Moving, Blues, false);
        addProgressionFlagged("218", "Cm Fm Cm", MINOR, 90, Groove, Breathy, Blues, false);
        addProgressionFlagged("219", "Cm Fm G7 Cm", MINOR, 120, Eighth, Memories, Rock, false);
        addProgressionFlagged("220", "Cm Ab Fm G7", MINOR, 130, Funk, Simple, Pop, false);
        addProgressionFlagged("221", "Cm C° G7 Cm", MINOR, 86, Eighth, Grungy, R_B, false);
        addProgressionFlagged("222", "Cm Ab D7 G7 Cm", MINOR, 140, FourOnFloor, Energetic, Edm, false);
        addProgressionFlagged("223", "Cm C° Fm G7", MINOR, 80, Funk, Sad, Pop, false);
        addProgressionFlagged("224", "Cm F7 Cm", MINOR, 120, FourOnFloor, Bright, Edm, false);
        addProgressionFlagged("225", "Cm D7 G7 Cm", MINOR, 85, FourOnFloor, Sad, R_B, false);
        addProgressionFlagged("226", "Cm Bb7 Cm", MINOR, 122, Groove, Moving, R_B, false);
        addProgressionFlagged("227", "C C° C D7 Dm7 G7", MAJOR, 94, Clave, Moving, Blues, false);
        addProgressionFlagged("228", "C Em7 Dm", MAJOR, 90, Clave, Breathy, Blues, false);
        addProgressionFlagged("229", "C D7 G7 C", MAJOR, 120, Calypso, Memories, Jazz, false);
        addProgressionFlagged("230", "C F C G7 C", MAJOR, 130, Syncopated, Simple, Pop, false);
        addProgressionFlagged("231", "C C7 F Fm C", MAJOR, 86, Eighth, Grungy, R_B, false);
        addProgressionFlagged("232", "C Fm G7 C", MAJOR, 140, FourOnFloor, Energetic, Edm, false);
        addProgressionFlagged("233", "C F7 C", MAJOR, 80, Driving, Sad, Rock, false);
        addProgressionFlagged("234", "C Bb7 C", MAJOR, 120, Eighth, Bright, Edm, false);
        addProgressionFlagged("235", "C B° Dm G7", MAJOR, 85, FourOnFloor, Sad, R_B, false);
        addProgressionFlagged("236", "C7 F D7 G7", MAJOR, 122, Groove, Moving, R_B, false);
        addProgressionFlagged("237", "Cm Ab C° G7", MINOR, 94, Clave, Moving, Blues, false);
        addProgressionFlagged("238", "Cm Eb7 Ab Fm", MINOR, 90, Clave, Breathy, Blues, false);
        addProgressionFlagged("239", "Cm Ab7 G7", MINOR, 120, Eighth, Romantic, Rock, false);
        addProgressionFlagged("240", "Cm Ab C7 Fm", MINOR, 130, Eighth, Simple, Rock, false);
        addProgressionFlagged("241", "Cm C7 F7 Cm", MINOR, 86, Eighth, Grungy, R_B, false);
        addProgressionFlagged("242", "Cm Ebm Dm Cm", MINOR, 140, Driving, Energetic, Edm, false);
        addProgressionFlagged("243", "Fm G7 Eb Fm", MINOR, 80, Driving, Sad, Rock, false);
        addProgressionFlagged("244", "F7 Cm Ab7 G7", MINOR, 120, Eighth, Bright, Edm, false);
        addProgressionFlagged("245", "Fm Cm Ebm Ab", MINOR, 85, FourOnFloor, Sad, R_B, false);
        addProgressionFlagged("246", "Gm Ab7 Fm", MINOR, 122, Groove, Moving, R_B, false);
        addProgressionFlagged("247", "Em B° Em G7", MAJOR, 94, Eighth, Moving, Blues, false);
        addProgressionFlagged("248", "Em B° Dm7 G7", MAJOR, 90, Eighth, Breathy, Blues, false);
        addProgressionFlagged("249", "G Am D7 G7", MAJOR, 120, Eighth, Memories, Rock, false);
        addProgressionFlagged("250", "Am Em Dm C", MAJOR, 130, Syncopated, Simple, Pop, false);
        addProgressionFlagged("251", "C Ab7 G7 C", MAJOR, 86, Eighth, Romantic, Rock, false);
        addProgressionFlagged("252", "C Ab7 Dm G7", MAJOR, 140, Driving, Energetic, Edm, false);
        addProgressionFlagged("253", "B° Em D7 G7", MAJOR, 80, FourOnFloor, Sad, Rock, false);
        addProgressionFlagged("254", "C C7 F7 C7", MAJOR, 120, Driving, Bright, Edm, false);
        addProgressionFlagged("256", "Em7 Am D7 G7", MAJOR, 89, Groove, Moving, R_B, false);

        addProgressionFlagged("257", "C7 Fm D7 G7", MINOR, 94, Groove, Moving, Blues, false);
        addProgressionFlagged("258", "Cm Gm Ab7 Fm G7", MINOR, 90, HalfTime, Breathy, Blues, false);
        addProgressionFlagged("259", "Cm Ab D7 G7", MINOR, 120, Clave, Memories, Rock, false);
        addProgressionFlagged("260", "C5 Ab5 F5 G5", MAJOR, 120, Clave, Catchy, Rock, false);
        addProgressionFlagged("261", "G5 C5 A5 D5", MAJOR, 115, Driving, Bright, Rock, false);
        addProgressionFlagged("262", "C5 D5 E5 F5", MAJOR, 132, FourOnFloor, Bright, Rock, false);
        addProgressionFlagged("263", "F5 E5 D5 G5", MAJOR, 140, Eighth, Energetic, Rock, false);
        addProgressionFlagged("264", "C5 A5 F5 G5", MAJOR, 134, Groove, Moving, Rock, false);

        // Each generic entry lists the chords of one key as a single long spec. Its tempo, rhythm,
        // mood and genre are fixed inside addCommonProgression rather than passed here.
        addCommonProgression("A", "C Dm Em F G Am B° Cmaj7 Dm7 Em7 Fmaj7 G7 Am7 Bm7(b5)", MAJOR);
        addCommonProgression("B", "Cm D° Eb Fm Gm Ab Bb Cm7 Dm7(b5) Ebmaj7 Fm7 Gm7 Abmaj7 Bb7", MINOR);

        // Nanoseconds are divided by 1,000,000 with integer division, so 2,750,000 ns logs as
        // "2ms" and anything under one millisecond logs "0ms".
        Log.d("MethodSpeed", "addAllProgs " + ((System.nanoTime() - start) / 1000000) + "ms");

    }

    /**
     * Registers a generic progression with tempo 128, the Clave rhythm, and AllMoods and AllGenres
     * in place of caller values; its looping flag is always true. The id is prefixed with "ID", so
     * "A" becomes "IDA".
     */
    private static void addCommonProgression(String id, String chords, Mode key) {
        List<ChordMatch> matches = new ArrayList<>();

        // Names are resolved in spec order, so the chord list keeps that order. A name that
        // findChord cannot resolve adds a null element.
        for (String chordName : chords.split(" ")) matches.add(findChord(chordName));

        String idValue = "ID" + id;

        // The progression is appended before the duplicate checks run, so a repeated spec or id is
        // still registered and only an error line is logged.
        progressions.add(new Progression(idValue, key, 128, Clave, AllMoods, AllGenres, matches, true, true));

        // usedSpecs is shared with addProgressionFlagged, so a generic spec identical to a normal
        // one is also reported as a repeat.
        if (usedSpecs.contains(chords)) {
            Log.e("CPM Progression Repeat", chords);
        } else {
            usedSpecs.add(chords);
        }

        // Ids share one set with addProgressionFlagged, so "IDA" here would clash with a normal
        // entry registered under id "A".
        if (usedIds.contains(idValue)) {
            Log.e("CPM Progression Same Id", idValue);
        } else {
            usedIds.add(idValue);
        }
    }

    /**
     * Passes true as the last argument, and that value becomes the Progression's looping field.
     */
    private static void addProgression(String id, String chords, Mode key, int tempo, Rhythm rhythm, Mood mood, Genre genre) {
        addProgressionFlagged(id, chords, key, tempo, rhythm, mood, genre, true);
    }


    /**
     * Resolves the chords, builds a non-generic Progression and appends it. The boolean parameter
     * is handed straight to the constructor's looping argument, and the duplicate checks behave
     * exactly as in addCommonProgression.
     */
    private static void addProgressionFlagged(String id, String chords, Mode key, int tempo, Rhythm rhythm, Mood mood, Genre genre, boolean solved) {
        List<ChordMatch> matches = new ArrayList<>();

        for (String chordName : chords.split(" ")) matches.add(findChord(chordName));

        String idValue = "ID" + id;

        // generic is fixed to false here, while tempo, rhythm, mood and genre pass through
        // unchanged.
        progressions.add(new Progression(idValue, key, tempo, rhythm, mood, genre, matches, false, solved));

        if (usedSpecs.contains(chords)) {
            Log.e("CPM Progression Repeat", chords);
        } else {
            usedSpecs.add(chords);
        }

        // A clash is logged with the prefixed id; a second registration under "5" would log "ID5".
        if (usedIds.contains(idValue)) {
            Log.e("CPM Progression Same Id", idValue);
        } else {
            usedIds.add(idValue);
        }
    }

    /**
     * The result of resolving one chord name: shape holds the matched ChordShape, degree the
     * zero-based degree of the root within mode, and voicing the chord built on the shared scale
     * for that mode.
     */
    public static class ChordMatch {
        ChordShape shape;
        /**
         * Index into mode.getIntervals(), from 0 to its size minus one; it is also the degree
         * handed to ScaleChord.inScale.
         */
        int degree;
        /**
         * The mode in which the search first matched, decided by Mode.getAll() order and not by
         * any progression's key.
         */
        Mode mode;
        /**
         * Filled by findChord right after a match, using the cached scale for this mode.
         */
        ScaleChord voicing = null;
    }

    /**
     * Turns a chord name into a ChordMatch: it splits the root from the symbol, looks up the
     * symbol's intervals, then searches modes, degrees and shapes for the first combination whose
     * scale tones equal the chord's tones. Hits are cached by name. A failed search logs and
     * returns null without caching, so the same unresolved name is searched again on every call.
     */
    private static ChordMatch findChord(String chordName) {
        // A cache hit returns the exact instance stored earlier, shared with every earlier caller.
        if (chordCache.containsKey(chordName)) return chordCache.get(chordName);

        // strip the root (letter plus sharps or flats) to leave the chord symbol
        String symbol = chordName.replaceFirst("^[A-G]([#]{1,6}|[b]{0,6})", "");
        // The root is whatever text the regex removed: "Abmaj7" gives symbol "maj7" and root "Ab",
        // "Bb7" gives "7" and "Bb", and "A#" gives "" and "A#". Sharps are tried before flats, and
        // a plain letter matches with zero flats, so "Em7" gives root "E".
        String rootName = chordName.substring(0, chordName.length() - symbol.length());

        // Set only when a full match is seen; it decides between the error path and building the
        // result.
        boolean found = false;

        Note note;

        if (rootCache.containsKey(rootName)) {
            note = rootCache.get(rootName);
        } else {
            note = Note.fromName(rootName);
            rootCache.put(rootName, note);
        }

        // The symbol's intervals give the chord tones as semitone offsets from the root. Their
        // count also decides which shapes are compared below.
        List<Interval> intervals = ScaleChord.CHORDS_BY_SYMBOL.get(symbol);

        // The order of these lists sets priority: the first mode, then the lowest degree and the
        // first shape that match win, even if a later mode is the progression's key.
        List<Mode> modes = Mode.getAll();
        List<ChordShape> shapes = ChordShape.getAll();

        Mode outMode = null;
        ChordShape outShape = null;
        int outDegree = 0;

        // first mode, degree and shape whose notes match the chord's notes on this root
        outer:
        for (Mode mode : modes) {
            // Only a degree whose offset equals the root's pitch class can host the chord, so raw
            // mode offsets are compared as absolute pitch classes, with the tonic at pitch class
            // 0.
            for (int degree = 0; degree < mode.getIntervals().size(); degree++) {
                if (mode.getIntervals().get(degree).getSemitones() == note.getPitchClass()) {
                    for (ChordShape shape : shapes) {
                        // Shapes with a different number of tones are skipped, so index i is valid
                        // in both interval lists.
                        if (shape.getIntervals().size() != intervals.size()) continue;
                        boolean allMatch = true;
                        for (int i = 0; i < intervals.size(); i++) {
                            // Chord tone i as a pitch class wrapped into 0..11; for example, root
                            // 9 plus 7 semitones gives 16 % 12 = 4.
                            int chordPitch = (note.getPitchClass() + intervals.get(i).getSemitones()) % 12;
                            // The scale tone reached by stepping shape.getIntervals().get(i)
                            // degrees up from degree, wrapping after seven degrees, so degree 5
                            // plus step 2 gives index 0. Tones are compared position by position,
                            // so the shape's steps and the symbol's intervals must list the tones
                            // in the same order.
                            int scalePitch = mode.getIntervals().get((degree + shape.getIntervals().get(i)) % 7).getSemitones();
                            if (chordPitch != scalePitch) {
                                allMatch = false;
                                break;
                            }
                        }

                        // Example: suppose the mode's offsets are 0,2,4,5,7,9,11, the root's pitch
                        // class is 9 and the symbol gives 0,3,7. Then degree 5 with shape steps
                        // 0,2,4 compares 9 with 9, 0 with 0 and 4 with 4, and the search stops
                        // there with degree 5.
                        if (allMatch) {
                            found = true;
                            outMode = mode;
                            outShape = shape;
                            outDegree = degree;
                            break outer;
                        }
                    }
                }
            }
        }

        // Nothing is cached on this path, and the caller still adds the returned null to its chord
        // list.
        if (!found) {
            Log.e("CPM Chord Not Found", chordName);
            return null;
        } else {
            ChordMatch cm = new ChordMatch();
            cm.shape = outShape;
            cm.degree = outDegree;
            cm.mode = outMode;

            // The first chord resolved in a mode creates and roots that mode's scale, and later
            // chords in the same mode reuse it.
            if (!scaleCache.containsKey(cm.mode)){
                Scale scale = Scale.of(cm.mode);
                // Every cached scale is rooted at the same Note.of(60), so the voicings of all
                // modes start from one root note.
                scale.applyRoot(Note.of(60));
                scaleCache.put(cm.mode,scale);
            }

            // Builds the voiced chord from the shared scale at the matched shape and degree.
            cm.voicing = ScaleChord.inScale(scaleCache.get(cm.mode), cm.shape, cm.degree);

            // Only successful matches are stored, keyed by the full chord name.
            chordCache.put(chordName, cm);
            return cm;
        }
    }

    /**
     * One registered progression. id, key, mood, genre, chords and looping are fixed at
     * construction; tempo, rhythm, voicings, favorite and favoriteKey can be changed after
     * registration.
     */
    public static class Progression {
        public final String id;
        public final Mode key;
        /**
         * True only for entries registered through addCommonProgression.
         */
        public final boolean generic;
        public int tempo;
        public Rhythm rhythm;
        public final Mood mood;
        public final Genre genre;
        public final List<ChordMatch> chords;
        /**
         * Created empty, and nothing in this class fills it; the per-chord voicings live in each
         * ChordMatch instead.
         */
        public List<ScaleChord> voicings;
        public boolean favorite;
        /**
         * Starts as the empty string, not null.
         */
        public String favoriteKey;
        /**
         * Holds the last boolean passed at registration: true from addProgression, the given flag
         * from addProgressionFlagged, and always true for common progressions.
         */
        public final boolean looping;


        /**
         * generic comes before looping in the parameter list, unlike the field order. The chord
         * list is stored as the given reference, so the caller's list and this field are the same
         * object.
         */
        public Progression(String id, Mode key, int tempo, Rhythm rhythm, Mood mood, Genre genre, List<ChordMatch> chords, boolean generic, boolean looping) {
            this.id = id;
            this.key = key;
            this.tempo = tempo;
            this.rhythm = rhythm;
            this.mood = mood;
            this.genre = genre;
            this.chords = chords;
            this.voicings = new ArrayList<>();
            this.favorite = false;
            this.favoriteKey = "";
            this.generic = generic;
            this.looping = looping;
        }
    }


}
