/*
 * Describes one launchable activity, built either from a LauncherActivityInfo with a user handle
 * or from plain label, package and class strings, and resolves most fields lazily on first use.
 * Identity is package plus class name, which equals, hashCode and the icon cache key all use.
 * getIconApp serves icons from a file cache. On a miss it returns the default icon from
 * getIconDefaultOld and writes it to the cache in the background. Labels fall back from a stored
 * item to the system label to a string resource, and resetEdit clears the derived fields so they
 * are recomputed.
 */
package com.ralrefen.openlauncher.model;

import common.BackgroundTask;
import common.Logger;
import common.AppUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.lorlarix.appcon.calculator.CalculatorActivity;
import com.lorlarix.appcon.calendar.ViewCalendarActivity;
import com.lorlarix.appcon.clock.ClockHomeActivity;
import com.lorlarix.appcon.photo.PhotosActivity;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.activity.WidgetsThemeActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.activity.start.SplashActivity;
import com.ralrefen.openlauncher.theme.IconPackManager;

import java.io.File;

import launcher.popup.AppLauncher;
import launcher.popup.AppLockManager;
import launcher.popup.AppPackageList;
import launcher.popup.AppSettings;

import icons.IconDrawable;
import icons.IconLoadListener;

import app.resources2.AppContextHolder;

public class App {
    /**
     * Empty means not resolved yet; getLabel fills it.
     */
    private String label = "";
    private String packageName = "";
    private String className = "";
    private int categoryId = -1;
    /**
     * Both are derived from label and cached, and resetEdit empties them.
     */
    private String labelSearch, firstChar;
    /**
     * The default icon is kept as a bitmap, so the icon pack and resource lookups run once until
     * resetEdit clears it.
     */
    private Bitmap iconDefault = null;
    private UserHandle userHandle;
    private LauncherActivityInfo launcherActivityInfo;

    public App(String label, String packageName, String className) {
        this.label = label;
        this.packageName = packageName;
        this.className = className;
    }

    public App(LauncherActivityInfo info, UserHandle userHandle) {
        this.launcherActivityInfo = info;
        this.userHandle = userHandle;
        // Resolves the default icon at construction, so later calls reuse the cached bitmap.
        getIconDefault();
    }

    private Drawable getDrawable(int resourceId) {
        return ResourcesCompat.getDrawable(AppContextHolder.getContext().getResources(), resourceId, null);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof App) {
            App app = (App) obj;
            // Two apps are equal when package and class name match, whatever their labels or user
            // handles.
            return getPackageName().equals(app.getPackageName()) && getClassName().equals(app.getClassName());
        }
        return false;
    }

    /**
     * Returns "0 B" for zero or negative sizes; otherwise it picks the largest 1024-based unit and
     * prints two decimals.
     */
    public String formatSize(long size) {
        if (size <= 0) {
            return "0 B";
        }

        final String[] units = {"B", "KB", "MB", "GB", "TB"};
        // This is the floor of log base 1024 of size. For 1536 bytes it is 1, giving 1536 / 1024 =
        // "1.50 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        return String.format("%.2f %s", size / Math.pow(1024, digitGroups), units[digitGroups]);
    }

    /**
     * Measures only the base APK file at sourceDir and needs launcherActivityInfo to be set. An
     * unknown package prints the stack trace and reports "0 B".
     */
    public String getAppSize(Context context) {
        try {
            String appPackageName = launcherActivityInfo.getComponentName().getPackageName();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(appPackageName, 0);
            String apkPath = applicationInfo.sourceDir;
            File file = new File(apkPath);
            long sizeInBytes = file.length();
            return formatSize(sizeInBytes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0 B";
    }

    /**
     * Has the same launcherActivityInfo precondition and returns "N/A" when the package is not
     * found.
     */
    public String getAppVersionName(Context context) {
        try {
            String appPackageName = launcherActivityInfo.getComponentName().getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackageName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "N/A";
        }
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Resolved once and cached in className. The launcher's own splash entry is reported as
     * SettingsActivity, so its component name, equality and cache key all use that class. Without
     * launcherActivityInfo an empty class name stays empty.
     */
    public String getClassName() {
        if (className.equals("")) {
            if (getPackageName().equals(AppContextHolder.getContext().getPackageName()) && launcherActivityInfo != null && launcherActivityInfo.getName().equals(SplashActivity.class.getName())) {
                className = SettingsActivity.class.getName();
            } else {
                if (launcherActivityInfo != null) {
                    className = launcherActivityInfo.getName();
                }
            }
        }
        return className;
    }

    public ComponentName getComponentName() {
        return new ComponentName(getPackageName(), getClassName());
    }

    public String getFirstChar() {
        // Uppercases the label's first character, normalizes it through AppUtils and caches it
        // until resetEdit.
        if (TextUtils.isEmpty(firstChar))
            firstChar = AppUtils.normalize(String.valueOf(getLabel().charAt(0)).toUpperCase(), false, false);
        return firstChar;
    }

    /**
     * Synchronized on this App, so concurrent loads of the same app run one at a time.
     */
    public synchronized Drawable getIconApp() {
        // The cache key is package_class, the same name the background task below saves under.
        Drawable d = AppLauncher.loadCachedIcon(AppContextHolder.getContext(), getPackageName() + "_" + getClassName());
        if (d != null) {
            // With an icon pack active, the cached image is placed on the pack's back image for
            // this app; otherwise it is wrapped in IconDrawable.
            if (IconPackManager.get().customIconPack()) {
                return IconPackManager.get().getIcon(d, IconPackManager.get().getBack(Item.newAppItem(this)));
            } else {
                return new IconDrawable(d);
            }
        } else BackgroundTask.execute(() -> {
            // no cached icon yet: store the default icon in the background
            try {
                // The write is skipped when the PNG already exists under filesDir/iconCache. Any
                // exception is dropped, so a failed write leaves no entry and the next call tries
                // again.
                File file = new File(AppContextHolder.getContext().getFilesDir() + "/iconCache/" + getPackageName() + "_" + getClassName() + ".png");
                if (!file.exists()) {
                    Drawable defaultIcon = getIconDefault();
                    defaultIcon.setBounds(0, 0, AppSettings.getInstance().getIconSize(), AppSettings.getInstance().getIconSize());
                    AppLauncher.saveCachedIcon(AppContextHolder.getContext(), AppLauncher.drawableToBitmap(defaultIcon), getPackageName() + "_" + getClassName());
                }
            } catch (Exception e) {
            }
        });
        // Returned at once on a miss; the cached copy is used only from a later call.
        return getIconDefault();
    }

    /**
     * Each call returns a new BitmapDrawable over the shared cached bitmap, so callers can set
     * bounds without affecting each other. When getIconDefaultOld finds nothing this returns null
     * and retries on the next call, because the cache stays null.
     */
    public Drawable getIconDefault() {
        if (iconDefault == null) {
            Drawable d = getIconDefaultOld();
            if (d != null) iconDefault = AppLauncher.drawableToBitmap(d);
        }
        if (iconDefault != null) return new BitmapDrawable(AppContextHolder.getContext().getResources(), iconDefault);
        return null;
    }

    /**
     * Resolution order: an active icon pack, then built-in icons for this launcher's own
     * activities (no launcherActivityInfo), then built-in icons for packages by their index in
     * AppPackageList.packages, then the system icon.
     */
    public Drawable getIconDefaultOld() {
        Drawable packIcon = IconPackManager.get().customIconPack() ? IconPackManager.get().getIcon(this) : null;
        if (packIcon != null) {
            return packIcon;
        } else {
            // Night variants are used only when hasAds is true and dark mode is on. With hasAds
            // false, one icon is used whatever the theme.
            boolean hasAds = ((Application) AppContextHolder.getContext().getApplicationContext()).isAdsEnabled();
            boolean isNightMode = hasAds && AppSettings.getInstance().isDarkMode();
            // No launcherActivityInfo means an activity of this launcher, matched by class name.
            // An unmatched class reaches the final return null, since there is no system icon to
            // fall back on.
            if (launcherActivityInfo == null) {
                if (getClassName().equals(WeatherActivity.class.getName())) {
                    if (hasAds) return getDrawable(isNightMode ? 2131231662 : 2131231661);
                    else return getDrawable(2131231501);
                } else if (getClassName().equals(ThemeActivity.class.getName())) {
                    if (hasAds) return getDrawable(isNightMode ? 2131231660 : 2131231659);
                    else return getDrawable(2131231500);
                } else if (getClassName().equals(WidgetsThemeActivity.class.getName())) {
                    if (hasAds) return getDrawable(isNightMode ? 2131231666 : 2131231665);
                    else return getDrawable(2131231503);
                } else if (getClassName().equals(CalculatorActivity.class.getName())) {
                    if (hasAds) return getDrawable(isNightMode ? 2131231628 : 2131231627);
                    else return getDrawable(2131231483);
                } else if (getClassName().equals(ViewCalendarActivity.class.getName())) {
                    if (hasAds) return getDrawable(2131231629);
                    else return getDrawable(2131231484);
                } else if (getClassName().equals(PhotosActivity.class.getName())) {
                    if (hasAds) return getDrawable(isNightMode ? 2131231644 : 2131231643);
                    else return getDrawable(2131231492);
                } else if (getClassName().equals(ClockHomeActivity.class.getName())) {
                    if (hasAds) return getDrawable(isNightMode ? 2131231636 : 2131231635);
                    else return getDrawable(2131231488);
                }
            } else {
                // indexOf is -1 for packages not in the list, and several indexes have no case.
                // Both fall through to the system icon below, as do cases 0 and 16 when their
                // extra check fails.
                switch (AppPackageList.packages.indexOf(getPackageName())) {
                    case 0: {
                        if (getClassName().equals(SettingsActivity.class.getName())) {
                            if (hasAds) return getDrawable(2131755008);
                            else return getDrawable(2131755009);
                        }
                        break;
                    }
                    // entries 1 and 5 may name the same package; the class name then picks the icon
                    case 1: {
                        try {
                            // The try covers a list with fewer than six entries, in which case
                            // this case's default icon is used. When entries 1 and 5 name one
                            // package, classNames index 1 selects the icon that case 5 otherwise
                            // uses.
                            if (AppPackageList.packages.get(1).equals(AppPackageList.packages.get(5))) {
                                if (AppPackageList.classNames.indexOf(getClassName()) != 1) {
                                    if (hasAds) return getDrawable(isNightMode ? 2131231650 : 2131231649);
                                    else return getDrawable(2131231495);
                                } else {
                                    if (hasAds) return getDrawable(isNightMode ? 2131231638 : 2131231637);
                                    else return getDrawable(2131231489);
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (hasAds) return getDrawable(isNightMode ? 2131231650 : 2131231649);
                        else return getDrawable(2131231495);
                    }
                    case 5: {
                        try {
                            // Mirrors case 1: when the packages match, classNames index 0 selects
                            // case 1's icon.
                            if (AppPackageList.packages.get(1).equals(AppPackageList.packages.get(5))) {
                                if (AppPackageList.classNames.indexOf(getClassName()) != 0) {
                                    if (hasAds) return getDrawable(isNightMode ? 2131231638 : 2131231637);
                                    else return getDrawable(2131231489);
                                } else {
                                    if (hasAds) return getDrawable(isNightMode ? 2131231650 : 2131231649);
                                    else return getDrawable(2131231495);
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (hasAds) return getDrawable(isNightMode ? 2131231638 : 2131231637);
                        else return getDrawable(2131231489);
                    }
                    case 2: {
                        if (hasAds) return getDrawable(isNightMode ? 2131231656 : 2131231655);
                        else return getDrawable(2131231498);
                    }
                    case 3: {
                        if (hasAds) return getDrawable(isNightMode ? 2131231664 : 2131231663);
                        else return getDrawable(2131231502);
                    }
                    case 4: {
                        if (hasAds) return getDrawable(isNightMode ? 2131231654 : 2131231653);
                        else return getDrawable(2131231497);

                    }
                    case 16: {
                        // Index 16 applies only to this one package name; any other package found
                        // at that index falls through to the system icon.
                        if (getPackageName().equals("com.google.android.gm")) {
                            if (hasAds) return getDrawable(isNightMode ? 2131231640 : 2131231639);
                            else return getDrawable(2131231490);
                        }
                        break;
                    }
                    case 7: {
                        if (hasAds) return getDrawable(isNightMode ? 2131231632 : 2131231631);
                        else return getDrawable(2131231486);
                    }
                    case 9: {
                        if (hasAds) return getDrawable(isNightMode ? 2131231646 : 2131231645);
                        else return getDrawable(2131231493);
                    }
                    case 10: {
                        if (hasAds) return getDrawable(isNightMode ? 2131231658 : 2131231657);
                        else return getDrawable(2131231499);
                    }
                    case 13: {
                        if (hasAds) return getDrawable(isNightMode ? 2131231642 : 2131231641);
                        else return getDrawable(2131231491);
                    }
                    case 14: {
                        if (hasAds) return getDrawable(isNightMode ? 2131231648 : 2131231647);
                        else return getDrawable(2131231494);
                    }
                    case 15: {
                        if (hasAds) return getDrawable(isNightMode ? 2131231652 : 2131231651);
                        else return getDrawable(2131231496);
                    }
                }
                try {
                    // Density 0 asks for the default density. Any failure leaves the method to
                    // return null.
                    if (launcherActivityInfo != null)
                        return new IconDrawable(launcherActivityInfo.getIcon(0));
                } catch (Throwable throwable) {
                }
            }
        }
        return null;
    }

    public String getLabel() {
        if (TextUtils.isEmpty(label)) {
            // The first choice is the label stored for this app's intent by AppLockManager, then
            // the cleaned system label, then a string resource. The first non-empty result is kept
            // in label, so later calls skip these lookups.
            Item stored = AppLockManager.getInstance().findItem(Item.toIntent(this));
            if (stored != null) label = stored.getLabel();
        }
        if (TextUtils.isEmpty(label) && launcherActivityInfo != null) {
            label = AppUtils.cleanLabel(launcherActivityInfo.getLabel().toString());
        }
        if (TextUtils.isEmpty(label)) {
            label = Application.getInstance().getString(2132019045);
        }
        return label;
    }

    public LauncherActivityInfo getLauncherActivityInfo() {
        return launcherActivityInfo;
    }

    /**
     * Filled from launcherActivityInfo on first use. A failure is logged, and the current value,
     * possibly empty, is returned.
     */
    public String getPackageName() {
        try {
            if (TextUtils.isEmpty(packageName)) {
                if (launcherActivityInfo != null) {
                    packageName = launcherActivityInfo.getComponentName().getPackageName();
                }
            }
        } catch (Exception exception) {
            Logger.error("getPackageName", exception);
        }
        return packageName;
    }

    public String getLabelSearch() {
        // The normalized search form of the label is cached until resetEdit empties it.
        if (TextUtils.isEmpty(labelSearch)) labelSearch = AppUtils.normalize(getLabel(), true, true);
        return labelSearch;
    }

    @Override
    public int hashCode() {
        // Uses the same package and class as equals, so equal apps hash alike.
        return (getPackageName() + "/" + getClassName()).hashCode();
    }

    public void loadIconApp(IconLoadListener callBack) {
        // The callback runs on the background thread, not the caller's. Use the ImageView overload
        // when the result must reach a view.
        BackgroundTask.execute(() -> callBack.onIconLoaded(this.getIconApp()));
    }

    /**
     * Sets the label and clears everything derived from it so those values are recomputed. An
     * empty newLabel makes getLabel resolve the label again. A failed reload, for example when
     * Home.instance is null, is ignored.
     */
    public void resetEdit(String newLabel) {
        label = newLabel;
        labelSearch = "";
        firstChar = "";
        iconDefault = null;
        try {
            Home.instance.binding.appLibrary.reload(true);
        } catch (Exception e) {
        }
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        // Built through the getters, so printing an app resolves and caches its lazy fields.
        return "App{label='" + getLabel() + "', packageName='" + getPackageName() + "', className='" + getClassName() + "'}";
    }

    public void loadIconApp(ImageView view) {
        // The result is posted to the view's thread before being set, because views must be
        // changed on that thread.
        loadIconApp(drawable -> view.post(() -> view.setImageDrawable(drawable)));
    }
}
