/*
 * Three callbacks; the two click methods receive the notification of the tapped item.
 */
package app.launcher.view;

import android.service.notification.StatusBarNotification;

/**
 * Callbacks of the recent-notification stack shown on the lock screen and at the top of the
 * notification center.
 */
public interface LockScreenExtListener {
    /**
     * A tap on an item itself.
     */
    void onNotificationClick(StatusBarNotification sbn);

    /**
     * The item's settings action, for that item's notification.
     */
    void onSettingsClick(StatusBarNotification sbn);

    /** The stack was expanded: its items now belong in the list below. */
    void onItemsChanged();
}
