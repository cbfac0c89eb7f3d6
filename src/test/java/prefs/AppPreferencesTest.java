/*
 * Checks that values written through AppPreferences' static accessors survive a second build with
 * the same settings. It also checks that setUseDefaultSharedPreference(true) stores them in the
 * app's default shared preferences. open configures private mode and the package name as the store
 * name, and it is called before the first put.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private static void open(Context context) {
        new AppPreferences.Builder().setContext(context).setMode(Context.MODE_PRIVATE)
                .setPrefsName(context.getPackageName()).setUseDefaultSharedPreference(true).build();
    }

    @Test
    public void valuesOutliveANewBuilderInTheDefaultStore() {
        Context context = RuntimeEnvironment.getApplication();
        open(context);
        AppPreferences.putInt("CurrentKey", 7);
        AppPreferences.putString("KeyPromocode", "AB12CD34");
        AppPreferences.putBoolean("IsDarkTheme", true);
        open(context);
        assertEquals(7, AppPreferences.getInt("CurrentKey", 0));
        assertEquals("AB12CD34", AppPreferences.getString("KeyPromocode", ""));
        assertTrue(AppPreferences.getBoolean("IsDarkTheme", false));
        // FirstLaunchTime is never written, so the given default 42L must come back.
        assertEquals(42L, AppPreferences.getLong("FirstLaunchTime", 42L));
        // Reading PreferenceManager's default store directly proves the writes landed there.
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(context).getInt("CurrentKey", 0));
    }
}
