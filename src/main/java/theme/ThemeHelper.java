/*
 * Single shared instance that reads AppSettings each time a colour is asked for, so a dark-mode
 * change applies on the next call without a reset.
 */
package theme;

import android.graphics.Color;

import launcher.popup.AppSettings;

/**
 * Colours the tool screens (clock) take from the launcher's dark-mode setting.
 */
public class ThemeHelper {
    private static final ThemeHelper INSTANCE = new ThemeHelper();

    public static ThemeHelper getInstance() {
        return INSTANCE;
    }

    /** White text in dark mode, black otherwise. */
    public int getTextColor() {
        return AppSettings.getInstance().isDarkMode() ? Color.WHITE : Color.BLACK;
    }
}
