/*
 * Wraps one SharedPreferences file, the one named by LanguageHelper.PREFS, behind a lazily created
 * singleton bound to AppContextHolder's context. First-run steps are boolean flags that read as
 * pending until their mark method stores true. The language is stored as a code and reapplied
 * through LanguageHelper whenever it is set. Status bar heights are measured values that fall back
 * to the system dimension when nothing is saved.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Locale;

import app.resources2.AppContextHolder;
import locale.LanguageHelper;

/**
 * The app's own preferences: first-run steps, the chosen language and the measured system bar
 * heights.
 */
public final class AppPrefs {
    private static AppPrefs instance;
    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences(LanguageHelper.PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance() {
        // Synchronized, so two threads calling at first use cannot create two instances.
        if (instance == null) instance = new AppPrefs(AppContextHolder.getContext());
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean needsLanguageSelection() {
        // A missing key reads as false, so every step is pending on a fresh install until it is
        // marked.
        return !prefs.getBoolean("language_done", false);
    }

    public void markLanguageDone() {
        putBoolean("language_done", true);
    }

    public boolean needsOnboarding() {
        return !prefs.getBoolean("onboarding_done", false);
    }

    public void markOnboardingDone() {
        putBoolean("onboarding_done", true);
    }

    public boolean needsWallpaperSetup() {
        return !prefs.getBoolean("wallpaper_done", false);
    }

    public void markWallpaperDone() {
        putBoolean("wallpaper_done", true);
    }

    public boolean needsPermissions() {
        return !prefs.getBoolean("permission_done", false);
    }

    public void markPermissionDone() {
        putBoolean("permission_done", true);
    }

    /** The saved language code, or the device's when none was chosen. */
    public String getLanguageCode() {
        // Before any choice the device's language is returned, and it is not saved.
        return prefs.getString(LanguageHelper.KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public Locale getLocale() {
        return new Locale(getLanguageCode());
    }

    /** Saves the language and applies it to the app at once. */
    public void setLocale(Locale locale) {
        // commit writes before returning, so the new code is in the file before
        // LanguageHelper.apply runs.
        prefs.edit().putString(LanguageHelper.KEY_LANGUAGE, locale.getLanguage()).commit();
        LanguageHelper.apply(AppContextHolder.getContext());
    }

    public int getStatusBarHeight() {
        // Until a height is saved, this falls back to the system's status_bar_height dimension.
        return prefs.getInt("status_bar_height", systemDimen("status_bar_height"));
    }

    /** Keeps the last height and the largest one seen. */
    public void setStatusBarHeight(int height) {
        // Saving 63, then 72, then 63 leaves the last height at 63 and the maximum at 72.
        prefs.edit().putInt("status_bar_height", height)
                .putInt("max_status_bar_height", Math.max(height, prefs.getInt("max_status_bar_height", 0))).apply();
    }

    /** The largest status bar height seen; with atLeastSystem, never below the system's own. */
    public int getMaxStatusBarHeight(boolean atLeastSystem) {
        int max = prefs.getInt("max_status_bar_height", 0);
        // With nothing saved, false gives 0 and true gives the system height.
        return atLeastSystem ? Math.max(max, systemDimen("status_bar_height")) : max;
    }

    public int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        // A dimension the platform does not define has id 0 and yields 0 instead of an exception.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
