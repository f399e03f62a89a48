package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;

import ads.ActionCallback;

class WallpaperAddNewCallback implements ActionCallback {
    final SettingsWallpaper wallpaper;

    WallpaperAddNewCallback(SettingsWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void onComplete() {
        // 120 must equal requestCodeAddNew in SettingsWallpaper, or onActivityResult ignores the
        // result.
        wallpaper.startActivityForResult(new Intent(wallpaper, SettingsWallpaperAddNew.class), 120);
    }
}
