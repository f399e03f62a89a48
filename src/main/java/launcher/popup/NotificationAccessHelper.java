/*
 * Checks and requests the notification-listener grant. isGranted looks for this package in the
 * system's list of enabled listener packages. requestPermission opens the settings screen where
 * the user switches it on.
 */
package launcher.popup;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification access: the lock screen and notification center list notifications through this
 * app's notification listener (NotificationServiceCustom), which works only once the user has
 * allowed it in the system settings.
 */
public final class NotificationAccessHelper {
    private NotificationAccessHelper() {
    }

    /** Whether this app's notification listener is allowed. */
    public static boolean isGranted(Context context) {
        // The check is by package name, so any enabled listener of this app counts as granted.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Opens the system screen where notification access is granted. */
    public static void requestPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // NEW_TASK lets a context that is not an activity, such as a service or the application,
        // start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
