/*
 * Fixed set of mood categories, with AllMoods declared first, so its ordinal is 0.
 */
package com.privedor.chordprogressionmaster.data;

public enum Mood {
    AllMoods,
    Breathy,
    Bright,
    Catchy,
    Creepy,
    Endless,
    Energetic,
    Grungy,
    Memories,
    Moving,
    Rebellious,
    Romantic,
    Sad,
    Simple
}
