/*
 * A Robolectric shadow of WallpaperManager that records which wallpaper was set for the system and
 * lock screens in a static SparseArray keyed by flag, where tests read it back and clear it with
 * reset.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of WallpaperManager that records what is set per screen (FLAG_SYSTEM, FLAG_LOCK).
 * Robolectric's own shadow cannot load on SDK 35 here (it needs the SDK 36 WallpaperDescription).
 */
@Implements(WallpaperManager.class)
public class RecordingWallpaperManager {
    /** What was set, by flag: the bitmap, or the resource id when set by setResource. */
    public static final SparseArray<Object> SET = new SparseArray<>();

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        // A single call whose flags include both system and lock records the same bitmap under
        // both keys.
        record(bitmap, which);
        // The returned 1 is a fixed value; no real wallpaper id is made.
        return 1;
    }

    @Implementation
    protected int setResource(int resid, int which) {
        record(resid, which);
        return 1;
    }

    private static void record(Object wallpaper, int which) {
        // Access to the shared array is synchronized, since wallpaper setting may happen off the
        // main thread.
        synchronized (SET) {
            // Each flag is tested on its own, so a which value without either flag records
            // nothing.
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0) SET.put(WallpaperManager.FLAG_SYSTEM, wallpaper);
            if ((which & WallpaperManager.FLAG_LOCK) != 0) SET.put(WallpaperManager.FLAG_LOCK, wallpaper);
        }
    }

    /** The record is static, so each test clears it first. */
    public static void reset() {
        synchronized (SET) {
            SET.clear();
        }
    }
}
