/*
 * Defines thirty fixed moods, each with an id from 1 to 30 and a display label. ALL lists them in
 * id order, and a static block then copies their labels into NAMES so that NAMES[i] is the label
 * of ALL[i]. Java runs static initializers in the order they appear, so the block must stay after
 * ALL. NAMES is taken once when the class loads and is not refreshed later.
 */
package app.trait;

import java.util.ArrayList;
import java.util.List;

public class Mood {
    /**
     * These fields are not final, so assigning a new Mood here later leaves ALL holding the old
     * object.
     */
    public static Mood CLEAN = new Mood(1, "Clean");
    public static Mood RICH = new Mood(2, "Rich");
    public static Mood RAINY = new Mood(3, "Rainy");
    public static Mood ULTRA = new Mood(4, "Ultra");
    public static Mood SWIFTY = new Mood(5, "Swifty");
    public static Mood FINE = new Mood(6, "Fine");
    public static Mood SEEMLY = new Mood(7, "Seemly");
    public static Mood SWEET = new Mood(8, "Sweet");
    public static Mood WORRIED = new Mood(9, "Worried");
    public static Mood SPICY = new Mood(10, "Spicy");
    public static Mood IMMENSE = new Mood(11, "Immense");
    public static Mood MELTED = new Mood(12, "Melted");
    public static Mood CAUTIOUS = new Mood(13, "Cautious");
    public static Mood RUDE = new Mood(14, "Rude");
    public static Mood NERVOUS = new Mood(15, "Nervous");
    public static Mood CUTE = new Mood(16, "Cute");
    public static Mood BRIEF = new Mood(17, "Brief");
    public static Mood THICK = new Mood(18, "Thick");
    public static Mood PETITE = new Mood(19, "Petite");
    public static Mood PUMPED = new Mood(20, "Pumped");
    public static Mood SNOBBISH = new Mood(21, "Snobbish");
    public static Mood RITZY = new Mood(22, "Ritzy");
    public static Mood JOBLESS = new Mood(23, "Jobless");
    public static Mood YOUNG = new Mood(24, "Young");
    public static Mood QUIRKY = new Mood(25, "Quirky");
    public static Mood ABASHED = new Mood(26, "Abashed");
    public static Mood BURISH = new Mood(27, "Burish");
    public static Mood NIMBLE = new Mood(28, "Nimble");
    public static Mood JADED = new Mood(29, "Jaded");
    public static Mood USEFUL = new Mood(30, "Useful");

    /**
     * The order matches the ids, so ALL[i].id is i + 1; for example, ALL[9] is SPICY with id 10.
     */
    public static final Mood[] ALL = new Mood[]{
        CLEAN, RICH, RAINY, ULTRA, SWIFTY, FINE, SEEMLY, SWEET, WORRIED, SPICY,
        IMMENSE, MELTED, CAUTIOUS, RUDE, NERVOUS, CUTE, BRIEF, THICK, PETITE, PUMPED,
        SNOBBISH, RITZY, JOBLESS, YOUNG, QUIRKY, ABASHED, BURISH, NIMBLE, JADED, USEFUL
    };

    /**
     * Filled only by the static block below, so it stays null if read during the constants' own
     * initialization.
     */
    public static String[] NAMES;

    static {
        List<String> list = new ArrayList<>();
        for (Mood m : ALL) {
            list.add(m.label);
        }

        // Passing an empty array lets toArray allocate one of the right size, 30 here.
        NAMES = list.toArray(new String[0]);
    }

    /**
     * Public and mutable, but NAMES keeps the label each mood had when the class loaded.
     */
    public String label;
    public int id;

    /**
     * Ids and labels are not checked, so duplicates are accepted.
     */
    public Mood(int id, String label) {
        this.id = id;
        this.label = label;
    }

}
