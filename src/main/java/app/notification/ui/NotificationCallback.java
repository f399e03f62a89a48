/*
 * Lets the owner of the notification list handle row taps and settings taps, and refresh anything
 * that depends on the row count after the adapter changes its own rows.
 */
package app.notification.ui;

import android.service.notification.StatusBarNotification;

/**
 * Row callbacks of NotificationAdapter.
 */
public interface NotificationCallback {
    void onNotificationClick(StatusBarNotification sbn);

    /** The row's options button: opens the app's notification settings. */
    void onSettingsClick(StatusBarNotification sbn);

    /** Rows were added or removed by the adapter itself (e.g. a group expanded). */
    void onItemsChanged();
}
