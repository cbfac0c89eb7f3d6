/*
 * Genre filter values; Favorites selects by favorite flag and AllGenres matches any.
 */
package app.music;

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
