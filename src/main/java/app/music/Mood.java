/*
 * Mood filter values; AllMoods matches every progression's mood.
 */
package app.music;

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
