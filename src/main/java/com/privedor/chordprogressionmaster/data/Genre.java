/*
 * Fixed set of genre categories, including a Favorites entry and an AllGenres entry.
 */
package com.privedor.chordprogressionmaster.data;

public enum Genre {
    Favorites,
    Blues,
    Edm,
    Jazz,
    Pop,
    Rock,
    R_B,
    AllGenres
}
