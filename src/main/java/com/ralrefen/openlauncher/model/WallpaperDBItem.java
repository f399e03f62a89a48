/*
 * Carries one wallpaper table row. The id, style and path are fixed, while setStatus can change
 * the status, for example when another entry becomes the one in use. Equality and hash use only
 * the id, so two copies of the same row with different statuses are equal and collapse into one
 * entry in a set or map.
 */
package com.ralrefen.openlauncher.model;

import launcher.popup.WallpaperModel;

/**
 * A lock-screen wallpaper entry as the lock screen and notification center list it: a row of the
 * wallpaper table with its style, image path and status (1 = the one in use). Entries are equal
 * when their ids are.
 */
public class WallpaperDBItem {
    private final long id;
    private int status;
    private final WallpaperModel.Style lsWallpaperStyle;
    private final String lsPath;

    public WallpaperDBItem(long id, int status, WallpaperModel.Style lsWallpaperStyle, String lsPath) {
        this.id = id;
        this.status = status;
        this.lsWallpaperStyle = lsWallpaperStyle;
        this.lsPath = lsPath;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public WallpaperModel.Style getLsWallpaperStyle() {
        return lsWallpaperStyle;
    }

    public String getLsPath() {
        return lsPath;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof WallpaperDBItem && ((WallpaperDBItem) obj).id == id;
    }

    @Override
    public int hashCode() {
        // Long.hashCode matches the id-only equals.
        return Long.hashCode(id);
    }
}
