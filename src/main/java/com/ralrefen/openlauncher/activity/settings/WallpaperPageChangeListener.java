package com.ralrefen.openlauncher.activity.settings;

import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.model.WallpaperNewItem;

import launcher.popup.AppSettings;

import anim.TextFadeAnimator;

class WallpaperPageChangeListener implements ViewPager.OnPageChangeListener {
    final SettingsWallpaper wallpaper;

    WallpaperPageChangeListener(SettingsWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The last page is always the placeholder. It is checked first because the placeholder's
        // id is -1, and the current id can also be -1 after an edit, so the current-item branch
        // would otherwise match it.
        if (position == wallpaper.wallpaperAdapter.getItems().size() - 1) {
            TextFadeAnimator.animateChange(wallpaper.binding.subtitleText, () -> {
                wallpaper.binding.subtitleText.setText(2132018088);
                wallpaper.binding.subtitleText.setBackground(null);
            });
            // Every branch replaces the click listener, so a tap never applies an item selected
            // earlier. Only a real, non-current item gets a listener that applies it.
            wallpaper.binding.subtitleText.setOnClickListener(v -> {
            });
        } else if (AppSettings.getInstance().getCurrentWallpaperId() == wallpaper.wallpaperAdapter.getItems().get(position).getId()) {
            // The text and background change inside the fade callback, while the listener is
            // replaced at once.
            TextFadeAnimator.animateChange(wallpaper.binding.subtitleText, () -> {
                wallpaper.binding.subtitleText.setText(2132018086);
                wallpaper.binding.subtitleText.setBackground(null);
            });
            wallpaper.binding.subtitleText.setOnClickListener(v -> {
            });
        } else {
            TextFadeAnimator.animateChange(wallpaper.binding.subtitleText, () -> {
                wallpaper.binding.subtitleText.setText(2132018091);
                wallpaper.binding.subtitleText.setBackgroundResource(2131232098);
            });
            wallpaper.binding.subtitleText.setOnClickListener(v -> {
                // The position is captured at selection time. A reload that reorders the items
                // before the tap would apply whatever item now sits at that index.
                wallpaper.applyWallpaper(wallpaper.wallpaperAdapter.getItems().get(position));
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
