/*
 * Test helper that gives each test a clean slate. reset clears cached singleton state through
 * reflection and must run before anything reads preferences. doneUpTo then writes first-run
 * progress into the fresh AppPrefs, so a test can open any step of the start chain.
 */
package com.ralrefen.openlauncher.activity.start;

import java.lang.reflect.Field;

import common.AppPrefs;
import launcher.popup.AppManager;
import launcher.popup.AppSettings;

/**
 * Robolectric gives each test a new application and empty preferences, but AppPrefs and AppSettings
 * keep the preferences object of the test that first used them, and AppManager its context: this
 * drops them.
 */
public final class FreshPrefs {
    private FreshPrefs() {
    }

    /**
     * Clears AppPrefs' and AppManager's static instances, but keeps the AppSettings singleton and
     * empties only its prefs field. Each is rebuilt on next use against the current test's
     * application. A renamed field makes this throw NoSuchFieldException.
     */
    public static void reset() throws Exception {
        Field prefs = AppPrefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Field settings = AppSettings.class.getDeclaredField("prefs");
        settings.setAccessible(true);
        settings.set(AppSettings.getInstance(), null);
        Field appManager = AppManager.class.getDeclaredField("instance");
        appManager.setAccessible(true);
        appManager.set(null, null);
    }

    /** Marks the first-run steps before the given one as done. */
    public static void doneUpTo(Class<?> step) {
        // The first-run order. The loop marks each step done until it meets the given step:
        // StartWallpaper marks language and onboarding only. A step that is not listed, such as
        // null, marks all four.
        Class<?>[] order = {StartLanguage.class, OnboardingActivity.class, StartWallpaper.class, PermissionActivity.class};
        AppPrefs prefs = AppPrefs.getInstance();
        for (Class<?> c : order) {
            if (c == step) return;
            if (c == StartLanguage.class) prefs.markLanguageDone();
            if (c == OnboardingActivity.class) prefs.markOnboardingDone();
            if (c == StartWallpaper.class) prefs.markWallpaperDone();
            if (c == PermissionActivity.class) prefs.markPermissionDone();
        }
    }
}
