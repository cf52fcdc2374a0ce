/*
 * Static access to the default SharedPreferences of the application context, with typed getters
 * that take a default and setters that apply asynchronously. Public static fields carry game state
 * between screens in memory only, so it is lost when the process ends. A few named settings sit on
 * the typed getters: the ads-free flag, the app store (default googlePlay) and the visible key
 * count (default 12). getKeyCount and getScreenDivisor return that count unchanged.
 * applyScreenOptions turns the keep-screen-awake option into a window flag.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.WindowManager;

/**
 * The app's preferences (one SharedPreferences file for every key) and the game state shared between screens.
 */
public class AppPrefs {

    // Game state shared between screens (kept in memory, not saved)
    public static app.user.model.User user;
    public static int playedSongs;
    public static float performances;
    public static int activeSongs;
    public static boolean isNewRecord;
    public static boolean showResult;
    public static float currentScore;
    public static int difficulty;
    public static boolean isNew;
    public static int lastScore;
    public static int lastStars;
    public static int levelTarget;
    /**
     * Starts as an empty string rather than null, so string comparisons on it work before a mode
     * is set.
     */
    public static String mode = "";
    public static boolean observersAttached;
    public static int pendingCoins;
    public static int playCount;
    public static float totalScore;
    public static boolean interstitialShown;

    /**
     * Used whenever "visKeys" has never been stored.
     */
    private static final int DEFAULT_VISIBLE_KEYS = 12;

    private static SharedPreferences getPrefs(Context context) {
        // Going through the application context makes every caller, whatever its context, read and
        // write the same file.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getPrefs(context).getFloat(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value. The same holds for the other setters.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        getPrefs(context).edit().putFloat(key, value).apply();
    }

    public static boolean isAdsFree(Context context) {
        // Defaults to false, so ads stay on until the flag has been stored as true.
        return getBoolean(context, "com.jalsanix.piano_tiles_and_learn.adsfree", false);
    }

    public static String getAppStore(Context context) {
        return getString(context, "currentAppStore", "googlePlay");
    }

    // Number of white keys on screen, as set in the visible keys dialog (reset there to 12)
    public static int getVisibleKeys(Context context) {
        return getInt(context, "visKeys", DEFAULT_VISIBLE_KEYS);
    }

    public static int getKeyCount(Context context) {
        return getVisibleKeys(context);
    }

    public static void applyScreenOptions(Activity activity) {
        // Defaults to true: the screen stays on unless the user turned the option off.
        if (getBoolean(activity.getApplicationContext(), "keep_screen_awake_", true)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // Clearing in the other branch makes the flag follow the stored value even if it was
            // added earlier.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // Tiles fall in white-key columns: the screen holds as many key columns as the keyboard shows
    public static int getScreenDivisor(Activity activity) {
        // For example, a stored "visKeys" of 8 splits the screen into 8 tile columns.
        return getKeyCount(activity.getApplicationContext());
    }
}
