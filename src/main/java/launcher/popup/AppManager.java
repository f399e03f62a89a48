/*
 * Builds and caches the list of launchable entries for the whole process. loadApps runs queryApps
 * on a background thread and then swaps in the cached list with one assignment, so getApps and
 * findApp always see either the old list or the new complete one, never a list that is still being
 * filled. init hooks system package events so that they trigger reloads. The hidden state of each
 * entry is read from AppLockManager's item store, keyed by Item.toIntent.
 */
package launcher.popup;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import com.lorlarix.appcon.calculator.CalculatorActivity;
import com.lorlarix.appcon.calendar.ViewCalendarActivity;
import com.lorlarix.appcon.clock.ClockHomeActivity;
import com.lorlarix.appcon.photo.PhotosActivity;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.activity.WidgetsThemeActivity;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.BackgroundTask;
import common.Logger;

/**
 * The list of launchable apps: every launcher activity of every user profile plus the launcher's
 * own tools (weather, themes, widgets, calculator, calendar, photos, clock), sorted by label.
 * Apps the user hid (ItemStatus Gone in the item store) are left out.
 */
public final class AppManager {
    /** Called on the loading thread once a load has finished. */
    public interface OnAppsLoaded {
        void onAppsLoaded(List<App> apps);
    }

    private static AppManager instance;

    private final Context context;
    private volatile ArrayList<App> apps = new ArrayList<>();
    private boolean callbackRegistered = false;

    private AppManager(Context context) {
        // The application context lives as long as the process, so the singleton can keep it
        // without holding on to the caller's activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppManager getInstance(Context context) {
        // Only the first caller's context is used; the contexts passed on later calls are ignored.
        if (instance == null) instance = new AppManager(context);
        return instance;
    }

    /** Loads the app list in the background, then calls the listener (which may be null). */
    public void loadApps(OnAppsLoaded listener) {
        BackgroundTask.execute(() -> {
            ArrayList<App> list = queryApps();
            // The volatile write publishes the finished list to other threads, and the listener
            // receives that same list object.
            apps = list;
            if (listener != null) listener.onAppsLoaded(list);
        });
    }

    /**
     * Reloads on the changes PackageChangeReceiver does not see: installs and removals in other
     * profiles (a work profile), apps whose launcher activities were enabled or disabled, and apps
     * on storage that became available or not. Registered once.
     */
    public void init() {
        // The flag keeps a second call from registering another callback, which would make every
        // package event reload twice.
        if (callbackRegistered) return;
        callbackRegistered = true;
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        launcherApps.registerCallback(new LauncherApps.Callback() {
            @Override
            public void onPackageRemoved(String packageName, UserHandle user) {
                if (!user.equals(Process.myUserHandle())) reload();
            }

            @Override
            public void onPackageAdded(String packageName, UserHandle user) {
                if (!user.equals(Process.myUserHandle())) reload();
            }

            @Override
            public void onPackageChanged(String packageName, UserHandle user) {
                // Changes and availability events reload for every profile, the current one
                // included, since each of them can add or drop entries.
                reload();
            }

            @Override
            public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
                reload();
            }

            @Override
            public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
                reload();
            }
        });
    }

    public void reload() {
        loadApps(null);
    }

    /** The last loaded list; empty until the first load has finished. */
    public ArrayList<App> getApps() {
        return apps;
    }

    /** The first app of the package, or null. */
    public App findApp(String packageName) {
        for (App app : apps) {
            // Returns the earliest match in the label-sorted list, so when a package has several
            // activities, or one per profile, the entry whose label sorts first wins.
            if (app.getPackageName().equals(packageName)) return app;
        }
        return null;
    }

    private ArrayList<App> queryApps() {
        List<App> list = new ArrayList<>();
        try {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            for (UserHandle user : userManager.getUserProfiles()) {
                // A null package asks for the launcher activities of every package in that
                // profile.
                for (LauncherActivityInfo info : launcherApps.getActivityList(null, user)) {
                    list.add(new App(info, user));
                }
            }
        } catch (Exception e) {
            // A failure is logged and the entries collected so far are kept; the built-in tools
            // below are still added after it.
            Logger.error("queryApps", e);
        }
        // All the built-in tools share this launcher's package and differ only in label and class
        // name.
        String pkg = context.getPackageName();
        list.add(new App(context.getString(R.string.app_label_weather), pkg, WeatherActivity.class.getName()));
        list.add(new App(context.getString(R.string.app_label_themes), pkg, ThemeActivity.class.getName()));
        list.add(new App(context.getString(R.string.app_label_widgets), pkg, WidgetsThemeActivity.class.getName()));
        list.add(new App(context.getString(R.string.app_label_calculator), pkg, CalculatorActivity.class.getName()));
        list.add(new App(context.getString(R.string.app_label_calendar), pkg, ViewCalendarActivity.class.getName()));
        list.add(new App(context.getString(R.string.app_label_photos), pkg, PhotosActivity.class.getName()));
        list.add(new App(context.getString(R.string.app_label_clock), pkg, ClockHomeActivity.class.getName()));

        ArrayList<App> visible = new ArrayList<>();
        for (App app : list) {
            // Each entry costs one database lookup. A missing row reads as Visible, so only
            // entries marked Gone are dropped, and entries marked Delete stay in the list.
            if (AppLockManager.getInstance().getItemStatus(Item.toIntent(app)) != AppPackageList.ItemStatus.Gone.ordinal()) {
                visible.add(app);
            }
        }
        // Case-insensitive, so "camera" sorts between "Browser" and "Drive". Collections.sort is
        // stable, so entries with equal labels keep the order of the query.
        Collections.sort(visible, (a, b) -> a.getLabel().compareToIgnoreCase(b.getLabel()));
        return visible;
    }
}
