/*
 * A single callback with no arguments, so the listener must re-read whatever state it needs.
 */
package app.notification.ui;

/** Told when the user changes a row's state in a list (AppLockAdapter's check boxes). */
public interface OnDataChangedListener {
    void onDataChanged();
}
