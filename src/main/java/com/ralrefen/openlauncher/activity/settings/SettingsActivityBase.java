/*
 * Paints the system bars and the window background, then sets the light-bar flags from the dark
 * mode setting. onPostCreate triggers this after the subclass has built its views. The colour
 * getters all go through color, which reads AppSettings.isDarkMode on each call, so they always
 * reflect the current mode.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.huyanh.base.BaseAdsActivity;
import com.ralrefen.openlauncher.R;

import launcher.popup.AppSettings;

/**
 * Base of the settings screens: colours the window and system bars for the light or dark theme and
 * gives the screens the theme's colours for their own views. applyTheme runs once the subclass's
 * onCreate has set its content, so overrides may touch their views.
 */
public abstract class SettingsActivityBase extends BaseAdsActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Running this in onPostCreate rather than onCreate lets subclass overrides reach views
        // their onCreate has inflated.
        applyTheme();
    }

    @Override
    public void applyTheme() {
        boolean dark = AppSettings.getInstance().isDarkMode();
        Window window = getWindow();
        window.setStatusBarColor(getThemeBackgroundColor());
        window.setNavigationBarColor(getThemeBackgroundColor());
        window.getDecorView().setBackgroundColor(getThemeBackgroundColor());
        // The current flags are read first so other visibility bits are kept; only the light-bar
        // bits are set or cleared.
        int flags = window.getDecorView().getSystemUiVisibility();
        int lightBars = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // The light navigation bar flag exists only from API 26. Below that, only the status bar
        // icons follow the mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lightBars |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        // Dark icons on the light bars, light icons on the dark ones.
        window.getDecorView().setSystemUiVisibility(dark ? flags & ~lightBars : flags | lightBars);
    }

    /** The window's background behind the groups of rows. */
    public int getThemeBackgroundColor() {
        return color(R.color.settings_background_dark, R.color.settings_background_light);
    }

    /** The background of a block of rows. */
    public int getBlockBackgroundColor() {
        return color(R.color.settings_block_dark, R.color.settings_block_light);
    }

    /** The background of a card. */
    public int getCardColor() {
        return color(R.color.settings_card_dark, R.color.settings_card_light);
    }

    /** The tint of the icons drawn on the theme's background. */
    public int getIconColor() {
        return color(R.color.icon_tint_dark_theme, R.color.icon_tint_light_theme);
    }

    /**
     * Nothing is cached, so a change to dark mode shows up the next time any getter is called.
     */
    private int color(int darkRes, int lightRes) {
        return ContextCompat.getColor(this, AppSettings.getInstance().isDarkMode() ? darkRes : lightRes);
    }
}
