/*
 * A single instance that reads and writes one flag directly through SharedPreferences. No value is
 * held in memory, so every call sees the latest stored setting.
 */
package com.ralrefen.openlauncher.theme;

import android.content.Context;
import android.content.SharedPreferences;

import app.resources2.AppContextHolder;

/**
 * Choices that go with the applied icon pack, kept in the "theme_settings" preferences.
 */
public class ThemeSettings {
    private static final ThemeSettings INSTANCE = new ThemeSettings();

    public static ThemeSettings get() {
        return INSTANCE;
    }

    /**
     * The preferences are fetched on each call from the holder's context, which must be set before
     * first use.
     */
    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("theme_settings", Context.MODE_PRIVATE);
    }

    /** Whether apps the pack has no icon for are drawn on the pack's icon back. */
    public void usingBack(boolean using) {
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // isUsingBack already sees the new value.
        prefs().edit().putBoolean("using_back", using).apply();
    }

    public boolean isUsingBack() {
        // Reads true until usingBack has stored a value.
        return prefs().getBoolean("using_back", true);
    }
}
