/*
 * Each constant's index and id are its ordinal and name, so reordering or renaming constants
 * changes its track and id; VALUES caches values() once.
 */
package app.trait;

/**
 * The arpeggio patterns a progression can be played with. index is the pattern's track in
 * res/raw/arpeggios; from index 10 on they are sold in the app.
 */
public enum Rhythm {
    Groove, Driving, Eighth, FourOnFloor, HalfTime, Swing, Clave, Funk, Dotted, Calypso,
    Ballad, Syncopated, Shuffle, Arpeggio;

    public static final Rhythm[] VALUES = values();

    public final int index = ordinal();
    public final String id = name();
}
