/*
 * install registers a package with one activity in two places: the package manager shadow, through
 * installPackage, and the LauncherApps shadow, through a LauncherActivityInfo built by reflection.
 * Both share one ActivityInfo and one ApplicationInfo, so the two views of the app agree on
 * package and activity name.
 */
package com.ralrefen.openlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.UserHandle;

import java.lang.reflect.Constructor;

/**
 * Makes an app with one launcher activity known to Robolectric's package manager and LauncherApps.
 * Robolectric's LauncherActivityInfo labels it with its package name.
 */
public final class TestApps {
    private TestApps() {
    }

    public static void install(Context context, String packageName) throws Exception {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        // For example, com.example.notes gets the activity com.example.notes.Main, which is the
        // class name HomeTest looks up.
        activity.name = packageName + ".Main";
        // The same ApplicationInfo goes into the ActivityInfo and the PackageInfo, so both
        // registrations describe one app.
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = packageName;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = activity.applicationInfo;
        packageInfo.activities = new ActivityInfo[]{activity};
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        // LauncherActivityInfo has no public constructor: built the way LauncherApps builds it.
        Class<?> internal = Class.forName("android.content.pm.LauncherActivityInfoInternal");
        // Reaches hidden platform classes; if the class or the constructor is missing on the
        // emulated platform level, this throws. The incremental-state argument is null, and the
        // user is the current process's user.
        Object info = internal.getConstructor(ActivityInfo.class, Class.forName("android.content.pm.IncrementalStatesInfo"), UserHandle.class)
                .newInstance(activity, null, Process.myUserHandle());
        Constructor<LauncherActivityInfo> make = LauncherActivityInfo.class.getDeclaredConstructor(Context.class, internal);
        make.setAccessible(true);
        // Added for the current user, so LauncherApps queries for that user list the activity.
        shadowOf((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).addActivity(Process.myUserHandle(), make.newInstance(context, info));
    }
}
