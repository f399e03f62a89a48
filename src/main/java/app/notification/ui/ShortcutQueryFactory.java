/*
 * Creates an empty LauncherApps.ShortcutQuery for callers to configure before querying shortcuts.
 */
package app.notification.ui;

import android.content.pm.LauncherApps;

public abstract class ShortcutQueryFactory {

    public static LauncherApps.ShortcutQuery newShortcutQuery() {
        return new LauncherApps.ShortcutQuery();
    }
}
