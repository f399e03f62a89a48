/*
 * Acts as one process-wide settings object. Every getter reads the preferences file directly with
 * a built-in default, so no value is cached here and an unset key always reads as its default.
 * Setters write through apply(), which updates memory at once and writes to disk later; save() is
 * the way to wait for those writes. Some values are derived instead of stored: several colours
 * follow the dark mode flag, the clock texts follow the system locale and the 12/24-hour setting,
 * and the desktop metrics are computed from the screen sides held by AppContextHolder. The current
 * wallpaper is not a preference at all but the selected row in the launcher database.
 */
package launcher.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.huyanh.base.dao.BaseTypeface;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.WallpaperDBItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.resources2.AppContextHolder;

/**
 * The launcher's user settings, kept in the "launcher_settings" preferences, plus the desktop
 * metrics derived from the screen size. Every setter applies at once.
 */
public final class AppSettings {
    /**
     * Every key below lives in this one file; renaming the file would make every setting fall back
     * to its default.
     */
    private static final String PREFS = "launcher_settings";

    /** The desktop grid the metrics are derived for (portrait). */
    private static final int COLUMNS = 4;
    /**
     * Used only by getCellWidth and getCellHeight.
     */
    private static final int ROWS = 6;

    /**
     * Created together with the class; it holds no context, so it can exist before the Application
     * does.
     */
    private static final AppSettings INSTANCE = new AppSettings();

    /**
     * volatile, so that a SharedPreferences opened by one thread is fully visible to the others.
     */
    private volatile SharedPreferences prefs;

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /** Opened on first use, so the class may load before the Application has a context. */
    private SharedPreferences prefs() {
        if (prefs == null) {
            // AppContextHolder must already hold a context by the first read or write of any
            // setting.
            prefs = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    private void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private String getString(String key) {
        String value = prefs().getString(key, "");
        // Keeps every string getter non-null, so callers such as isLockEnabled and getServerUrl
        // can call isEmpty directly.
        return value == null ? "" : value;
    }

    private void putString(String key, String value) {
        // null is stored as "", so it reads back the same as an unset key.
        prefs().edit().putString(key, value == null ? "" : value).apply();
    }

    /** Setters apply as they go; this waits until those writes are on disk. */
    public void save() {
        prefs().edit().commit();
    }

    // ---- Theme ----

    public boolean isDarkMode() {
        // Default false, so a fresh install starts in light mode.
        return getBoolean("dark_mode", false);
    }

    public void setDarkMode(boolean dark) {
        putBoolean("dark_mode", dark);
    }

    public boolean isLightTheme() {
        // No separate light flag is stored: light simply means dark mode is off.
        return !isDarkMode();
    }

    /** Group titles on the lock screen are drawn over the wallpaper: white unless turned off. */
    public boolean isLightTitle() {
        return getBoolean("light_title", true);
    }

    /** Grey signal and wifi icons in the notification center instead of white ones. */
    public boolean isDarkIcons() {
        return getBoolean("dark_icons", false);
    }

    public boolean isRedStyle() {
        return getBoolean("red_style", false);
    }

    public boolean isEnableCustomIcon() {
        return getBoolean("custom_icon", false);
    }

    public boolean isCustomMpBackground() {
        return getBoolean("custom_mp_background", false);
    }

    public boolean isThemeColorEnabled() {
        return getBoolean("theme_color", false);
    }

    public boolean isBlurPopupEnabled() {
        return getBoolean("blur_popup", true);
    }

    public boolean isFullscreen() {
        return getBoolean("fullscreen", false);
    }

    public boolean isStatusBarVisible() {
        return getBoolean("status_bar_visible", true);
    }

    public boolean isDrawerIconShown() {
        return getBoolean("drawer_icon", true);
    }

    public boolean isIos26Enabled() {
        return getBoolean("ios26", false);
    }

    public void setIos26Enabled(boolean enabled) {
        putBoolean("ios26", enabled);
    }

    // ---- Control center, panels and lock screen switches ----

    /** The control center's classic look: the iOS 26 style (SettingsiOS26) turned off. */
    public boolean isCcClassicStyle() {
        return !isIos26Enabled();
    }

    /** White text and icons in the control center, which sits on a dimmed background. */
    public boolean isCcLightContent() {
        return getBoolean("cc_light_content", true);
    }

    public boolean isControlCenterEnabled() {
        return getBoolean("control_center", true);
    }

    public boolean isPanelEnabled() {
        return getBoolean("notification_panel", true);
    }

    public boolean isLockScreenEnabled() {
        return getBoolean("lock_screen", true);
    }

    public boolean isNotificationEnabled() {
        return getBoolean("notifications", true);
    }

    public boolean isNoticeEnabled() {
        return getBoolean("notice", true);
    }

    public void setNoticeEnabled(boolean enabled) {
        putBoolean("notice", enabled);
    }

    public boolean isPermissionBannerEnabled() {
        return getBoolean("permission_banner", true);
    }

    public void setPermissionBannerEnabled(boolean enabled) {
        putBoolean("permission_banner", enabled);
    }

    public boolean showBatteryPercent() {
        return getBoolean("battery_percent", true);
    }

    /** The toast after a completed long press on the flashlight or camera button. */
    public boolean isToastOnEnd() {
        return getBoolean("toast_on_end", false);
    }

    /** The "press and hold" toast when such a press is released too early. */
    public boolean isToastOnCancel() {
        return getBoolean("toast_on_cancel", true);
    }

    // ---- One-shot hints: true until marked ----

    public boolean showCastTip() {
        // The one-shot hints default to true and are switched off by their setters, so clearing
        // the preferences shows them all again.
        return getBoolean("cast_tip", true);
    }

    public void hideCastTip() {
        putBoolean("cast_tip", false);
    }

    public boolean showAccessibilityHint() {
        return getBoolean("accessibility_hint", true);
    }

    public void setShowAccessibilityHint(boolean show) {
        putBoolean("accessibility_hint", show);
    }

    public boolean isVolumeHintPending() {
        return getBoolean("volume_hint", true);
    }

    public void setVolumeHintShown() {
        putBoolean("volume_hint", false);
    }

    public boolean shouldShowSwipeHint() {
        return getBoolean("widget_swipe_hint", true);
    }

    public void markWidgetPageViewed() {
        putBoolean("widget_swipe_hint", false);
    }

    /**
     * True the first time it is asked for a tutorial id, false after that: callers show the
     * tutorial when it returns true, so asking marks it shown.
     */
    public synchronized boolean shouldShowTutorial(String id) {
        String key = "tutorial_" + id;
        // A stored true means this tutorial has already been shown.
        if (getBoolean(key, false)) {
            return false;
        }
        // The tutorial is marked before true is returned, and the method is synchronized, so two
        // callers asking at the same moment cannot both get true for one id.
        putBoolean(key, true);
        return true;
    }

    // ---- Lock ----

    /** -1 none, 0 PIN, 1 pattern. */
    public int getLockType() {
        // -1 when unset, so a fresh install has no lock type.
        return getInt("lock_type", -1);
    }

    public void setLockType(int type) {
        putInt("lock_type", type);
    }

    /** The PIN digits or the pattern string; "" when none is set. */
    public String getPasscode() {
        return getString("passcode");
    }

    public void setPasscode(String code) {
        putString("passcode", code);
    }

    /** On when a lock type is chosen and a passcode is stored. */
    public boolean isLockEnabled() {
        // Both parts are required: a type with an empty passcode, or a passcode with type -1,
        // counts as no lock.
        return getLockType() != -1 && !getPasscode().isEmpty();
    }

    /** A PIN is 4 digits unless a longer one is stored. */
    public boolean isFourDigit() {
        // An empty passcode also counts as four-digit, because its length 0 is <= 4; a 6-digit PIN
        // gives false.
        return getPasscode().length() <= 4;
    }

    public void setKeyguardLocked(boolean locked) {
        putBoolean("keyguard_locked", locked);
    }

    // ---- Clock texts ----

    /** Follows the system's 12/24-hour setting. */
    public boolean is24HourFormat() {
        // Read on every call, so a change in the system setting shows up without any refresh here.
        return android.text.format.DateFormat.is24HourFormat(AppContextHolder.getContext());
    }

    /** The current time as the header clock shows it, e.g. "9:41" or "21:41". */
    public String getTimeText() {
        // With "H" the hour has no leading zero, and "h" gives 1 to 12 with no AM/PM marker. A new
        // formatter is made per call because SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat(is24HourFormat() ? "H:mm" : "h:mm", Locale.getDefault()).format(new Date());
    }

    /** The current date as the header shows it, e.g. "Monday, June 5". */
    public String getDateText() {
        Locale locale = Locale.getDefault();
        // The best pattern puts weekday, month name and day in the order and with the punctuation
        // the locale uses, so some locales put the day before the month.
        String pattern = android.text.format.DateFormat.getBestDateTimePattern(locale, "EEEEMMMMd");
        return new SimpleDateFormat(pattern, locale).format(new Date());
    }

    // ---- Colours and header ----

    public int getTitleColor() {
        return isDarkMode() ? Color.WHITE : Color.BLACK;
    }

    public int getTimeColor() {
        // The same hue as the title colour with alpha 0x99, about 60% opaque.
        return isDarkMode() ? 0x99FFFFFF : 0x99000000;
    }

    public int getDescriptionColor() {
        return isDarkMode() ? Color.WHITE : Color.BLACK;
    }

    /** Desktop and app list labels sit on the wallpaper. */
    public int getLabelColor() {
        return Color.WHITE;
    }

    /** The small media player: white text on a dark or custom (dark) background. */
    public int getTitleMpSmallColor() {
        // A custom background forces white text even in light mode.
        return isDarkMode() || isCustomMpBackground() ? Color.WHITE : Color.BLACK;
    }

    public int getMessageMpSmallColor() {
        return isDarkMode() || isCustomMpBackground() ? 0x99FFFFFF : 0x99000000;
    }

    /** The lock screen header's clock and date colour, from the applied wallpaper. */
    public int getTitleTextColor() {
        // White when no wallpaper has stored a colour yet.
        return getInt("header_color", Color.WHITE);
    }

    public void setHeaderColor(int color) {
        putInt("header_color", color);
    }

    public void setHeaderOption(int option) {
        putInt("header_option", option);
    }

    /** font is a BaseTypeface.STYLE position; style a Typeface style such as Typeface.BOLD. */
    public void setHeaderTypeface(int font, int style) {
        // Both values go through one editor, so no reader sees the new font paired with the old
        // style.
        prefs().edit().putInt("header_font", font).putInt("header_style", style).apply();
    }

    public Typeface getTitleTypeface() {
        // Unset values give font position 0 with a normal style.
        return BaseTypeface.getTypeface(getInt("header_font", 0), getInt("header_style", Typeface.NORMAL));
    }

    // ---- Cutout margins ----

    /** Width taken by a display cutout at the left edge, 0 when there is none. */
    public int getStatusBarLeftMargin() {
        return getInt("status_bar_left_margin", 0);
    }

    public void setStatusBarLeftMargin(int margin) {
        putInt("status_bar_left_margin", margin);
    }

    /** Width taken by a display cutout at the right edge, 0 when there is none. */
    public int getStatusBarRightMargin() {
        return getInt("status_bar_right_margin", 0);
    }

    public void setStatusBarRightMargin(int margin) {
        putInt("status_bar_right_margin", margin);
    }

    // ---- Desktop metrics (px) ----
    // Widths come from the screen's short side and heights from its long side, so they do not
    // change with the orientation.

    private static DisplayMetrics displayMetrics() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics();
    }

    private static int dp(float value) {
        // Rounds to whole pixels: 8dp at density 2.625 gives 21 px.
        return Math.round(value * displayMetrics().density);
    }

    /** The grid's base unit: 1/20 of the short side (54 px on a 1080 px wide screen). */
    public int getWidthUnit() {
        // Integer division drops the remainder; for example, a 730 px side gives 36.
        return AppContextHolder.getInstance().getScreenShortSide() / 20;
    }

    /** The desktop's left and right margin. */
    public int getDesktopMargin() {
        return getWidthUnit();
    }

    /** The short side less both desktop margins, split into 4 columns. */
    public int getCellWidth() {
        // On a 1080 px short side this gives (1080 - 2 * 54) / 4 = 243 px per column.
        return (AppContextHolder.getInstance().getScreenShortSide() - getDesktopMargin() * 2) / COLUMNS;
    }

    /** Three quarters of the long side split into 6 rows. */
    public int getCellHeight() {
        // Multiplying before dividing keeps precision: a 1920 px long side gives 1920 * 3 / 4 =
        // 1440, and 1440 / 6 = 240 px per row.
        return AppContextHolder.getInstance().getScreenLongSide() * 3 / 4 / ROWS;
    }

    /** 68% of the cell width (about 165 px on a 1080 px wide screen). */
    public int getIconSize() {
        // 243 * 68 / 100 = 16524 / 100 = 165 px, with the integer division truncating.
        return getCellWidth() * 68 / 100;
    }

    /** Space between the cell's side and the icon. */
    public int getPaddingHorizontal() {
        // On that screen, (243 - 165) / 2 = 39 px on each side.
        return (getCellWidth() - getIconSize()) / 2;
    }

    /** 12sp. */
    public float getLabelTextSize() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics());
    }

    public int getLabelHeight() {
        // Leaves room for one line at 1.5 times the text size: 12sp at a font scale of 3 is 36 px,
        // which gives 54 px.
        return (int) Math.ceil(getLabelTextSize() * 1.5f);
    }

    /** An icon view fills its cell's height. */
    public int getItemHeight() {
        return getCellHeight();
    }

    /** Space above the icon: icon and label are centred in the item height. */
    public int getItemPaddingTop() {
        // With a 240 px cell, a 165 px icon and a 54 px label: (240 - 165 - 54) / 2 = 10 px. A
        // cell too short for icon and label gives 0 instead of a negative padding.
        return Math.max(0, (getItemHeight() - getIconSize() - getLabelHeight()) / 2);
    }

    public int getItemPaddingBottom() {
        return getItemPaddingTop();
    }

    /** A widget's inset at the top and at the bottom of its cells: 8dp. */
    public int getPadding() {
        return dp(8);
    }

    /** The gap between rows of widgets: 4dp. */
    public float getSpacing() {
        // Kept as an unrounded float, unlike getPadding.
        return 4 * displayMetrics().density;
    }

    // ---- Widgets ----

    /** The MediaStore image id chosen for a photo widget, -1 when none. */
    public long getMediaId(int widgetId) {
        // The key carries the widget id, so each photo widget keeps its own choice.
        return prefs().getLong("media_id_" + widgetId, -1);
    }

    /** The image chosen for a photo widget: a URI or "theme_data:<key>"; "" when none. */
    public String getImagePath(int widgetId) {
        return getString("image_path_" + widgetId);
    }

    // ---- Wallpaper ----

    /**
     * The applied wallpaper set's database id, -1 when none. It is the row with status 1, the one
     * the lock screen's and notification center's editors select.
     */
    public long getCurrentWallpaperId() {
        WallpaperDBItem item = Application.getInstance().getDatabase().getSelectedWallpaper();
        // -1 when no row is selected, so callers never get null.
        return item == null ? -1 : item.getId();
    }

    public void setCurrentWallpaperId(long id) {
        // Written through the database, so it is not part of the preferences file and save() does
        // not cover it.
        Application.getInstance().getDatabase().selectWallpaper(id);
    }

    // ---- Misc ----

    /** The icon pack's package name, "" for none. */
    public String getIconPack() {
        return getString("icon_pack");
    }

    public void setIconPack(String packageName) {
        putString("icon_pack", packageName);
    }

    public void setIconPackChanged(boolean changed) {
        putBoolean("icon_pack_changed", changed);
    }

    /** Set when the icon pack changed and the launcher's icons should be drawn again. */
    public boolean isIconPackChanged() {
        return getBoolean("icon_pack_changed", false);
    }

    /** An ActivityInfo.SCREEN_ORIENTATION_* value. */
    public int getScreenOrientation() {
        // Portrait when unset.
        return getInt("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Index into AppPackageList.items of the page transformer. */
    public int getTransformerIndex() {
        return getInt("transformer", 0);
    }

    public void setTransformerIndex(int index) {
        putInt("transformer", index);
    }

    /** The auto sync choice, 0 to 2, in the order SettingsWeather lists them. */
    public int getWeatherSyncMode() {
        return getInt("weather_sync_mode", 0);
    }

    public void setWeatherSyncMode(int mode) {
        putInt("weather_sync_mode", mode);
    }

    /** In minutes. */
    public int getWeatherUpdateInterval() {
        return getInt("weather_update_interval", 60);
    }

    public void setWeatherUpdateInterval(int minutes) {
        putInt("weather_update_interval", minutes);
    }

    public void setWeatherChanged(boolean changed) {
        putBoolean("weather_changed", changed);
    }

    /** Set when the weather sync mode changed and the weather should be fetched again. */
    public boolean isWeatherChanged() {
        return getBoolean("weather_changed", false);
    }

    /**
     * The base address (no trailing slash) of the server for themes, wallpapers and weather.
     */
    public String getServerUrl() {
        String url = getString("server_url");
        // An empty or unset value falls back to the built-in base address, so setServerUrl("") or
        // setServerUrl(null) restores the default.
        return url.isEmpty() ? "https://api.example" : url;
    }

    public void setServerUrl(String url) {
        putString("server_url", url);
    }

    /** The app for touch shortcut slot position, as "package-class". */
    public void setTouchApp(int position, String app) {
        // One key per slot, so each slot is set independently of the others; the string is stored
        // exactly as given.
        putString("touch_app_" + position, app);
    }

    public void setRestarting(boolean restarting) {
        putBoolean("restarting", restarting);
    }

    public void setCenterChanged(boolean changed) {
        // Stored as is; nothing in this class reads this flag, or the restarting flag above, back.
        putBoolean("center_changed", changed);
    }
}
