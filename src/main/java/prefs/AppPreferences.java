/*
 * Every get or put goes through the static prefs field, which stays null until a Builder's build
 * runs. Any call before then throws NullPointerException. Calling build again switches the store
 * for every caller at once.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store: static reads and writes over the SharedPreferences that the
 * Builder opened last.
 */
public class AppPreferences {
    private static SharedPreferences prefs;

    public static class Builder {
        private Context context;
        private int mode;
        private String name;
        private boolean useDefault;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String name) {
            this.name = name;
            return this;
        }

        /**
         * The default store is the one the framework names after the package.
         */
        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        public void build() {
            // With useDefault set, the given name is ignored. The package name plus _preferences
            // is the file that PreferenceManager's default preferences use, so both read the same
            // values. A mode that was never set is 0, which is Context.MODE_PRIVATE.
            String file = useDefault ? context.getPackageName() + "_preferences" : name;
            prefs = context.getSharedPreferences(file, mode);
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after the call already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
