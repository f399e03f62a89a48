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
        wallpaper.startActivityForResult(new Intent(wallpaper, SettingsWallpaperAddNew.class), wallpaper.requestCodeAddNew);
    }
}
